/*
 * Working replacement for UpdatePlugin's UpdateParser (org.lzh.framework.updatepluginlib), not
 * served here: turns the check URL's reply text into an Update (null: nothing offered).
 */
package org.lzh.framework.updatepluginlib.model;

public interface UpdateParser {
    Update parse(String response) throws Exception;
}
