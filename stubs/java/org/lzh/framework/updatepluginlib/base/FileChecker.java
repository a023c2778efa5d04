/*
 * Working replacement for UpdatePlugin's FileChecker (org.lzh.framework.updatepluginlib), not
 * served here: the hooks that vet a downloaded update file. This replacement only checks and
 * reports (see UpdateBuilder); it downloads nothing, so no FileChecker is ever run.
 */
package org.lzh.framework.updatepluginlib.base;

import org.lzh.framework.updatepluginlib.model.Update;

import java.io.File;

public abstract class FileChecker {
    protected Update update;
    protected File file;

    /** True when the file already downloaded is complete and need not be fetched again. */
    public abstract boolean onCheckBeforeDownload() throws Exception;

    /** Throws when the downloaded file must not be installed. */
    public abstract void onCheckBeforeInstall() throws Exception;
}
