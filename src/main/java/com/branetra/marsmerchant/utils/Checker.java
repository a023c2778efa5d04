/*
 * File checker for the update plugin that permits every download and does nothing before install.
 * Neither the update field nor the file field is assigned in this class.
 */
package com.branetra.marsmerchant.utils;

import java.io.File;

import org.lzh.framework.updatepluginlib.base.FileChecker;
import org.lzh.framework.updatepluginlib.model.Update;

public class Checker extends FileChecker {

    protected Update update;
    protected File file;

    @Override
    public boolean onCheckBeforeDownload() throws Exception {
        return true;
    }

    @Override
    public void onCheckBeforeInstall() throws Exception {

    }

}
