/*
 * Broadcast receiver for incoming calls. Only while the chat helper reports a logged-in session
 * does it read the caller's "from" and "type" extras and write a debug log line.
 */
package com.branetra.marsmerchant.ease.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.branetra.marsmerchant.ease.DemoHelper;
import com.hyphenate.util.EMLog;

public class CallReceiver extends BroadcastReceiver {
    
    @Override
    public void onReceive(Context context, Intent intent) {
        if(DemoHelper.getInstance().isLoggedIn()){
            // 拨打方username 
            String from = intent.getStringExtra("from");
            // call type
            String type = intent.getStringExtra("type");
            
            EMLog.d("CallReceiver", "app received a incoming call");
        }
    }

}
