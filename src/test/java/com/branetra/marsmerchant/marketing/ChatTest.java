/*
 * Drives the chat screen under Robolectric and checks what an outgoing text carries: the shop's
 * nick name, portrait and id as message attributes, and a robot flag that is set only when the
 * recipient is in the helper's robot list. The send helper opens the screen with the same extras
 * and flag the order detail uses, types into the first EditText, presses the first Button and
 * reads the message back from the first ListView. It also checks that message against the
 * conversation's last message. An after-test step empties the robot list and deletes both
 * conversations, so each test starts with an empty chat.
 */
package com.branetra.marsmerchant.marketing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.ease.DemoHelper;
import com.branetra.marsmerchant.ease.domain.RobotUser;
import com.branetra.marsmerchant.view.activity.home.EaseChatActivity;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Chat with a customer, opened as an after-sale order opens it. */
public class ChatTest extends MarketingTestBase {

    @After
    public void forget() {
        // Clearing matters because send asserts the list holds exactly one message; a conversation
        // left from an earlier test would raise that count.
        DemoHelper.getInstance().getRobotList().clear();
        EMClient.getInstance().chatManager().deleteConversation("consumer7", true);
        EMClient.getInstance().chatManager().deleteConversation("robot1", true);
    }

    @Test
    public void aSentMessageCarriesTheShopAndShowsInTheConversation() {
        // No robot is registered in this test, so the robot attribute falls back to its default of
        // false.
        EMMessage sent = send("consumer7", "您好，退款已处理");
        assertEquals("您好，退款已处理", sent.getBody().toString());
        assertEquals("好邻居便利店", sent.getStringAttribute("nick_name", null));
        assertEquals("http://www.merchant-api.example/uploads/portrait.png", sent.getStringAttribute("head", null));
        assertEquals("1", sent.getStringAttribute("shop_id", null));
        assertFalse(sent.getBooleanAttribute("em_robot_message", false));
    }

    @Test
    public void aMessageToARobotIsMarkedAsOne() {
        // Registering the user as a robot before sending is what makes the outgoing message carry
        // the robot flag.
        DemoHelper.getInstance().getRobotList().put("robot1", new RobotUser("robot1"));
        assertTrue(send("robot1", "人工客服").getBooleanAttribute("em_robot_message", false));
    }

    @Test
    public void aRecreatedChatShowsOneConversation() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EaseChatActivity.class).putExtra("username", "consumer7");
        // recreate() destroys the activity and builds it again; the frame must then still hold a
        // single child.
        EaseChatActivity chat = Robolectric.buildActivity(EaseChatActivity.class, intent).setup().recreate().get();
        settle();
        assertEquals(1, ((ViewGroup) chat.findViewById(R.id.easeChat_frame)).getChildCount());
    }

    /** Opens the chat as SalesOrderDetailActivity does, sends a text and returns it as the list shows it. */
    private static EMMessage send(String user, String text) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EaseChatActivity.class)
                .putExtra("username", user).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        View root = start(EaseChatActivity.class, intent).getWindow().getDecorView();
        ((EditText) find(root, EditText.class)).setText(text);
        // find returns the first match in depth-first order, so these are the first EditText and
        // Button in the layout. A layout change that put another one earlier would redirect the
        // typing or the click.
        find(root, Button.class).performClick();
        settle();
        ListView shown = (ListView) find(root, ListView.class);
        // Exactly one item means the list shows only the new text. The item must also equal the
        // conversation's last message, so the screen and the chat store agree.
        assertEquals(1, shown.getAdapter().getCount());
        EMMessage message = (EMMessage) shown.getAdapter().getItem(0);
        assertEquals(message, EMClient.getInstance().chatManager().getConversation(user).getLastMessage());
        return message;
    }

    /**
     * Checks a node before its children and visits children in index order, returning the first
     * view of the type; returns null when nothing in the tree matches.
     */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
