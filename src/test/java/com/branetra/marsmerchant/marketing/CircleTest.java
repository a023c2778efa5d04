/*
 * Exercises the seller circle screens against the stub server: the list with the merchant header,
 * like, comment and delete; new posts with photos and location or with a video; a refresh that
 * races the first page; an expired session; and a post's detail. Each test starts a screen through
 * the base class and drives it with clicks and dialog buttons. It then reads the circle_posts,
 * circle_praises and circle_comments records back from server state to confirm what was sent.
 * Posts 1 and 2 are seeded, so a new post is looked up as id 3.
 */
package com.branetra.marsmerchant.marketing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.application.MerchantApplication;
import com.branetra.marsmerchant.bean.UserInfoBean;
import com.branetra.marsmerchant.utils.PreUtils;
import com.branetra.marsmerchant.view.activity.main.LoginActivity;
import com.branetra.marsmerchant.view.activity.home.AddCircleAty;
import com.branetra.marsmerchant.view.activity.home.CircleActivity;
import com.branetra.marsmerchant.view.activity.home.CircleDetailAty;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** The seller circle: the list with its header, like, comment, delete; new posts; a post's detail. */
public class CircleTest extends MarketingTestBase {

    /** A new post screen given back, from the picker, a video of the name and duration (ms). */
    private static AddCircleAty pickVideo(String name, String durationMs) throws IOException {
        // Starts a fresh new-post screen; the video button then queues a picker request that is
        // answered below.
        AddCircleAty add = start(AddCircleAty.class, new Intent(RuntimeEnvironment.getApplication(), AddCircleAty.class));
        click(add, R.id.img_video);
        // The picker intent is taken from the for-result queue and handed back unchanged, so
        // receiveResult can match the result to that request.
        Intent picker = shadowOf(add).getNextStartedActivityForResult().intent;
        // The file holds only a few bytes; its duration comes from the metadata registered next,
        // not from its content.
        File video = file(name, new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // The shadow retriever answers duration queries for this path with the given string, so
        // the screen's length check sees for example 9000 or 20000 ms.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(video.getPath()),
                MediaMetadataRetriever.METADATA_KEY_DURATION, durationMs);
        shadowOf(add).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        return add;
    }

    private static JsonObject post(String id) {
        // Returns null when no post has that id, which the delete and expired-session tests rely
        // on.
        return record("circle_posts", "id", id);
    }

    @Test
    public void listWithTheMerchantsHeaderLikeCommentAndDelete() {
        // The home screen keeps the signed-in merchant's info where the circle reads its header.
        MerchantApplication.setUserInfoBean(new Gson().fromJson(merchant(), UserInfoBean.class));
        // The header name and phone checked below come from the merchant record set just above.
        CircleActivity screen = start(CircleActivity.class, new Intent(RuntimeEnvironment.getApplication(), CircleActivity.class));
        assertEquals("好邻居便利店", ((TextView) screen.findViewById(R.id.circle_tv_name)).getText().toString());
        assertEquals("13800138000", ((TextView) screen.findViewById(R.id.circle_tv_phone)).getText().toString());
        ListView list = (ListView) screen.findViewById(R.id.circle_listView);
        // Two seeded posts.
        assertEquals(2, list.getAdapter().getCount());

        // Newest first: the fruit post (id 1) is second.
        View fruit = list.getAdapter().getView(1, null, list);
        // getView builds a fresh row bound to position 1, so its listener runs without the row
        // being laid out on screen.
        fruit.findViewById(R.id.iuc_like).performClick();
        settle();
        // A praise row for merchant 1 in server state shows the like reached the server.
        assertNotNull(record("circle_praises", "merchant_id", "1"));

        // The comment button opens the comment dialog that say fills in; the new comment is stored
        // as id 2.
        fruit.findViewById(R.id.iuc_comment).performClick();
        say("谢谢光临");
        assertEquals("谢谢光临", record("circle_comments", "id", "2").get("content").getAsString());

        // Row 0 is post 2; its delete button opens a dialog whose submit button sends the delete
        // request.
        list.getAdapter().getView(0, null, list).findViewById(R.id.iuc_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_select_submit).performClick();
        settle();
        assertNull(post("2"));
        // After the reply the adapter holds only post 1, so the row clicked next is that post.
        assertEquals(1, list.getAdapter().getCount());

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // A row click opens the detail with the post id in the fid extra.
        assertEquals("1", shadowOf(screen).getNextStartedActivity().getStringExtra("fid"));
    }

    /**
     * NATIVE graphics mode gives real bitmap encoding and decoding, so the thumbnail keeps the
     * 4-pixel width that png() produced and the assertion below can see it.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void newPostWithTextPhotosAndTheLocation() throws IOException {
        AddCircleAty add = start(AddCircleAty.class, new Intent(RuntimeEnvironment.getApplication(), AddCircleAty.class));
        // Permissions are granted before the photo button is pressed, so the screen's permission
        // check passes and the choice dialog opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(add, R.id.img_pic);
        // The tv_pics entry in that dialog starts the picker whose request is taken on the next
        // line.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_pics).performClick();
        Intent picker = shadowOf(add).getNextStartedActivityForResult().intent;
        Intent picked = new Intent();
        // Two images go back as ClipData, the multi-select form: the first item comes from
        // newRawUri, the second is appended.
        picked.setClipData(ClipData.newRawUri("", Uri.fromFile(file("a.png", png()))));
        picked.getClipData().addItem(new ClipData.Item(Uri.fromFile(file("b.png", png()))));
        shadowOf(add).receiveResult(picker, Activity.RESULT_OK, picked);
        android.widget.GridView grid = (android.widget.GridView) add.findViewById(R.id.grid_pics);
        // The grid has one cell more than the two images picked.
        assertEquals(3, grid.getAdapter().getCount());
        View cell = grid.getAdapter().getView(0, null, grid);
        // The first cell's bitmap is 4 wide, matching the 4 by 4 PNG, so the picture was decoded
        // from the picked file.
        assertEquals(4, ((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) cell.findViewById(R.id.img_pic)).getDrawable()).getBitmap().getWidth());

        click(add, R.id.img_address);
        assertEquals("深圳市·福华三路", ((TextView) add.findViewById(R.id.tv_address)).getText().toString());
        // Committing with empty content only shows a toast, so the content is filled in and commit
        // is pressed again.
        click(add, R.id.tv_commit);
        assertEquals("请输入内容", toast());
        ((TextView) add.findViewById(R.id.edt_content)).setText("今日特价");
        click(add, R.id.tv_commit);
        assertTrue(add.isFinishing());
        // The new post gets id 3 after the seeded 1 and 2; its image array holds both pictures and
        // the address shown earlier.
        JsonObject post = post("3");
        assertEquals("今日特价", post.get("content").getAsString());
        assertEquals(2, post.getAsJsonArray("image").size());
        assertEquals("深圳市·福华三路", post.get("address").getAsString());
    }

    @Test
    public void newPostWithAVideoGoesThroughTheCompressor() throws IOException {
        // 9000 ms is accepted, so the video frame becomes visible.
        AddCircleAty add = pickVideo("clip.mp4", "9000");
        assertEquals(View.VISIBLE, add.findViewById(R.id.fl_video).getVisibility());

        ((TextView) add.findViewById(R.id.edt_content)).setText("店里的视频");
        click(add, R.id.tv_commit);
        // The compressor's work does not end within one settle, so this polls up to 300 times, 20
        // ms apart, settling each round until post 3 exists.
        waitFor(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                settle();
                return post("3") != null;
            }
        });
        assertTrue(post("3").get("video").getAsString().endsWith(".mp4"));
        assertTrue(add.isFinishing());
    }

    @Test
    public void aVideoRejectedAsTooLongIsNotPosted() throws IOException {
        // 20000 ms is refused with a toast while 9000 ms in the previous test is accepted, so the
        // length limit lies between the two.
        AddCircleAty add = pickVideo("long.mp4", "20000");
        assertEquals("视频过长请重新选择", toast());

        ((TextView) add.findViewById(R.id.edt_content)).setText("今日特价");
        // The post is still published, but its video field is the empty string.
        click(add, R.id.tv_commit);
        assertTrue(add.isFinishing());
        assertEquals("", post("3").get("video").getAsString());
    }

    @Test
    public void refreshingBeforeTheFirstPageArrivesShowsTheList() {
        MerchantApplication.setUserInfoBean(new Gson().fromJson(merchant(), UserInfoBean.class));
        // Only create and start run here, so the first page request is still pending when the
        // refresh fires.
        ActivityController<CircleActivity> controller = Robolectric.buildActivity(CircleActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CircleActivity.class)).create().start();
        // onRefresh is passed null instead of a refresh layout.
        controller.get().onRefresh(null);
        settle();
        controller.resume().visible();
        settle();
        // After resume the list must hold the two seeded posts.
        assertEquals(2, ((ListView) controller.get().findViewById(R.id.circle_listView)).getAdapter().getCount());
    }

    @Test
    public void publishingWithAnExpiredSessionOpensTheLoginScreen() {
        AddCircleAty add = start(AddCircleAty.class, new Intent(RuntimeEnvironment.getApplication(), AddCircleAty.class));
        // With the saved session id replaced, publishing opens LoginActivity and no post 3 is
        // stored.
        PreUtils.saveStringPreference(add, PreUtils.SESSIONID, "expired");
        ((TextView) add.findViewById(R.id.edt_content)).setText("今日特价");
        click(add, R.id.tv_commit);
        assertEquals(LoginActivity.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());
        assertNull(post("3"));
    }

    @Test
    public void postDetailWithLikesAndAReplyToAComment() {
        // The fid extra selects post 1, the seeded fruit post with 13 views and one like.
        CircleDetailAty detail = start(CircleDetailAty.class,
                new Intent(RuntimeEnvironment.getApplication(), CircleDetailAty.class).putExtra("fid", "1"));
        assertEquals("新到的水果，欢迎品尝", ((TextView) detail.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("浏览13次", ((TextView) detail.findViewById(R.id.tv_watch)).getText().toString());
        assertEquals("等1个人觉得很赞", ((TextView) detail.findViewById(R.id.tv_likes)).getText().toString());

        ListView comments = (ListView) detail.findViewById(R.id.list_comments);
        // Clicking comment 0 opens the comment dialog as a reply; the text is stored in comment
        // 1's reply field.
        comments.getAdapter().getView(0, null, comments).performClick();
        say("欢迎再来");
        assertEquals("欢迎再来", record("circle_comments", "id", "1").get("reply").getAsString());
        // The row is rebuilt from the adapter to check that the reply is prefixed with the
        // commenter's name.
        TextView reply = (TextView) comments.getAdapter().getView(0, null, comments).findViewById(R.id.icc_reply);
        assertEquals("回复小王：欢迎再来", reply.getText().toString());

        // A like from the detail screen also adds a praise by merchant 1.
        click(detail, R.id.img_like);
        assertNotNull(record("circle_praises", "merchant_id", "1"));
    }

    /** Types into the comment box on screen and sends it. */
    private static void say(String text) {
        // The latest dialog is used, so say must run right after the click that opened the comment
        // box.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.find_comment_edit)).setText(text);
        dialog.findViewById(R.id.find_comment_send).performClick();
        settle();
    }

    private static byte[] png() {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        // A 4 by 4 ARGB bitmap compressed losslessly; the photo test checks that width.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static File file(String name, byte[] content) throws IOException {
        // Writes into the app cache directory, replacing any file of that name; the stream is
        // closed before the File is returned, so the bytes are on disk when the screen reads them.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(content);
        out.close();
        return file;
    }
}
