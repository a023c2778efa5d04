/*
 * Working replacement for UpdatePlugin's CheckCallback (org.lzh.framework.updatepluginlib), which
 * no registry here serves: what an update check reports, on the main thread. This replacement
 * shows no update dialog, so onUserCancel and onCheckIgnore are never called.
 */
package org.lzh.framework.updatepluginlib.base;

import org.lzh.framework.updatepluginlib.model.Update;

public interface CheckCallback {
    void onCheckStart();

    void hasUpdate(Update update);

    void noUpdate();

    void onCheckError(Throwable t);

    void onUserCancel();

    void onCheckIgnore(Update update);
}
