/*
 * Lets the merchant build a product's detail as an ordered list of entries, with type "1" for text
 * and type "2" for an uploaded image, and edit that list in a RecyclerView. On start it loads the
 * entries from the stored DETAIL preference when one exists. Otherwise, when an "id" extra is
 * given, it loads them from the productDetail endpoint, and only after loading does it build the
 * adapter over the shared mArrayList. The radio buttons append a blank text entry, or, once
 * permissions are granted, start a camera or gallery pick whose file is uploaded and appended as
 * an image entry. Saving checks every entry, turns them into type/content JSON, stores it back
 * under DETAIL and closes the screen.
 */
package com.branetra.marsmerchant.view.activity.home;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.bean.GoodsDetail;
import com.branetra.marsmerchant.customview.RecyclerViewDivider;
import com.branetra.marsmerchant.customview.helper.SimpleItemTouchHelperCallback;
import com.branetra.marsmerchant.dialog.WinToast;
import com.branetra.marsmerchant.utils.CameraUtils;
import com.branetra.marsmerchant.utils.FileUtil;
import com.branetra.marsmerchant.utils.HttpHelper;
import com.branetra.marsmerchant.utils.MethodUtils;
import com.branetra.marsmerchant.utils.PopUtils;
import com.branetra.marsmerchant.utils.PreUtils;
import com.branetra.marsmerchant.utils.ScanUtil;
import com.branetra.marsmerchant.utils.SystemUtil;
import com.branetra.marsmerchant.view.adapter.GoodsRecyclerAdapter;
import com.branetra.marsmerchant.view.base.BaseActivty1;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * PopTwoListener lets the picture popup call goCamera or goPhoto here, and PermissionCallbacks
 * receives the results that EasyPermissions forwards from onRequestPermissionsResult.
 */
public class GoodsDetailsActivity extends BaseActivty1 implements PopUtils.PopTwoListener, EasyPermissions.PermissionCallbacks {
    @BindView(R.id.comm_back_lable)
    ImageView commBackLable;
    @BindView(R.id.comm_title)
    TextView commTitle;
    @BindView(R.id.comm_right_lable)
    TextView commRightLable;
    @BindView(R.id.common_title_root)
    RelativeLayout commonTitleRoot;
    @BindView(R.id.radio_txt)
    RadioButton radioTxt;
    @BindView(R.id.radio_img)
    RadioButton radioImg;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    /**
     * Backing list shared by the adapter, the row listeners, save and uploadPic; the Gson load
     * path swaps in a new list object, so the adapter must be created after loading.
     */
    private ArrayList<GoodsDetail> mArrayList = new ArrayList<>();
    private GoodsRecyclerAdapter adapter;
    /**
     * JSON draft of the entries: read from preferences on create, and rebuilt and stored again by
     * save.
     */
    private String detail;
    private ItemTouchHelper mItemTouchHelper;
    /**
     * Scratch list of content/type maps, cleared and refilled on each save before it is
     * serialized.
     */
    private ArrayList<Map<String, Object>> mapList = new ArrayList<>();
    private String id;
    private File tempFile;
    private Bitmap bitmap;
    /**
     * Local path of the last picked or captured picture, attached to every entry created from the
     * next upload response so the row can show the image.
     */
    private String imageUrl;
    private String mAlbumPicturePath;
    Uri uripto;
    Uri urimax;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //　隐藏系统键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_goods_details);
        ButterKnife.bind(this);
        // The draft must be read before initView, because its presence decides whether the server
        // is asked at all.
        detail = PreUtils.getStringPreference(this, PreUtils.DETAIL);
        id = getIntent().getStringExtra("id");
        initView();
    }

    private void initView() {
        // A stored draft takes precedence over server data; the server is only asked when there is
        // no draft and an id was passed. With neither, the else branch shows an empty list.
        if (TextUtils.isEmpty(detail) && !TextUtils.isEmpty(id)) {
            Map<String, String> map = new ArrayMap<>();
            map.put("sessionid", PreUtils.getStringPreference(this, PreUtils.SESSIONID));
            map.put("id", id);
            HttpHelper.postString(this, "https://www.merchant.example/merchant/app/product/productDetail", map, "GoodsDetailsActivity", new HttpHelper.HttpResult() {
                @Override
                public void onSuccess(String result) {
                    try {
                        // Removing the list from itself clears it, so a repeated load does not
                        // duplicate entries.
                        mArrayList.removeAll(mArrayList);
                        JSONArray jsonArray = new JSONArray(result);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            // Each element needs string "type" and "content" keys; a missing key
                            // throws JSONException, which is handled below.
                            GoodsDetail bean = new GoodsDetail(jsonObject.getString("type"), jsonObject.getString("content"));
                            mArrayList.add(bean);
                        }
                        recycleViewInit();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // After a parse error the list is still shown with the elements read
                        // before the failure; for example, if the second of three elements lacks
                        // "content", only the first appears.
                        recycleViewInit();
                    }
                }
            });
        } else {
            mArrayList.clear();
            if (!TextUtils.isEmpty(detail)) {
                // Gson returns a new list that replaces the field, so the clear above only
                // affected the old list object.
                mArrayList = new Gson().fromJson(detail, new TypeToken<ArrayList<GoodsDetail>>() {
                }.getType());
            }
            recycleViewInit();
        }
    }

    /**
     * Called once per load path, always after mArrayList holds the loaded entries, because the
     * adapter keeps the list reference it is given here.
     */
    private void recycleViewInit() {
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.setItemAnimator(new DefaultItemAnimator());
        adapter = new GoodsRecyclerAdapter(GoodsDetailsActivity.this, mArrayList) {
            @Override
            public void convert(ItemViewHolder holder, int position) {
                // Deleting removes the entry at the position this row was bound with, then redraws
                // the whole list.
                holder.line_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mArrayList.remove(position);
                        notifyDataSetChanged();
                    }
                });
                holder.editContent.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Edits are written back to the entry whose index is stored as the Integer
                        // tag of the EditText, so what is typed reaches mArrayList without any
                        // explicit read step at save time.
                        mArrayList.get((Integer) holder.editContent.getTag()).setContent(s.toString());
                    }
                });
            }

        };
        recycleView.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recycleView.setLayoutManager(linearLayoutManager);
        recycleView.addItemDecoration(new RecyclerViewDivider(getApplicationContext(), LinearLayoutManager.VERTICAL));
        recycleView.setHasFixedSize(true);
        // The touch helper's callback is given the adapter, so drag and swipe gestures on the rows
        // are handled through that adapter.
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(adapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(recycleView);
    }

    @OnClick({R.id.comm_right_lable, R.id.comm_back_lable_ll, R.id.radio_txt, R.id.radio_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.comm_right_lable://保存
                save();
                break;
            case R.id.comm_back_lable_ll://返回
                finish();
                break;
            case R.id.radio_txt:
                // A new text entry starts with empty content, so save rejects it until the user
                // types something.
                GoodsDetail goodsDetail = new GoodsDetail("1", "");
                mArrayList.add(goodsDetail);
                adapter.notifyDataSetChanged();
                //移动到最后一行
                recycleView.scrollToPosition(mArrayList.size() - 1);
                break;
            case R.id.radio_img:
                // Camera and both storage permissions must all be held before the popup opens;
                // otherwise they are requested with code 0. Because onPermissionsGranted does
                // nothing, the user has to tap again after granting.
                String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                if (EasyPermissions.hasPermissions(this, perms)) {
                    PopUtils.showPopupWindow(this, R.layout.activity_add_redpacket);
                    // Registering this activity as the listener routes the popup's choices to
                    // goCamera and goPhoto.
                    PopUtils.setOnPopListener(this);
                } else {
                    EasyPermissions.requestPermissions(this, "拍照需要摄像头权限", 0, perms);
                }
                break;
            default:
                break;
        }
    }

    private void save() {
        // Removing the list from itself empties the map list, so a save that was rejected earlier
        // leaves no stale maps behind.
        mapList.removeAll(mapList);
        for (int i = 0; i < mArrayList.size(); i++) {
            // A single entry with empty content or type stops the whole save with a toast, and
            // nothing is stored. Image entries pass this check because their content is the string
            // the server returned.
            if (TextUtils.isEmpty(mArrayList.get(i).getContent()) || TextUtils.isEmpty(mArrayList.get(i).getType())) {
                WinToast.toast(GoodsDetailsActivity.this, "您还没有填写内容！");
                return;
            } else {
                Map<String, Object> map = new HashMap<>();
                map.put("content", mArrayList.get(i).getContent());
                map.put("type", mArrayList.get(i).getType());
                mapList.add(map);
            }
        }
        detail = MethodUtils.getMapToJson(mapList);
        // The empty-list case is recognized only by the serialized text being exactly "[]", and
        // nothing is stored in that case.
        if (detail.equals("[]")){
            WinToast.toast(GoodsDetailsActivity.this, "您还没有添加商品详情！");
        }else {
            // The stored draft is what the next onCreate reads, so it outranks the server copy
            // from then on.
            PreUtils.saveStringPreference(this, PreUtils.DETAIL, detail);
            finish();
        }
    }

    @Override
    public void goCamera() {
        // Request code 1 and the name "temp.jpg" must match the file that onActivityResult reads
        // back from the external storage root.
        SystemUtil.openCamera(this, 1, "temp.jpg");
    }

    @Override
    public void goPhoto() {
        // Request code 2 marks a gallery pick for onActivityResult.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, 2);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // The settings dialog appears only when some permission is permanently denied; an ordinary
        // denial does nothing further.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).setTitle("温馨提示").setNegativeButton("取消").setPositiveButton("去设置").setRationale("拍照需要相机权限").build().show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result to EasyPermissions is what makes onPermissionsGranted and
        // onPermissionsDenied fire.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picks are ignored, and no entry is added.
        if (resultCode == RESULT_OK) {
            //选择系统照片
            if (requestCode == 2) {
                if (data != null) {
                    data.getData();
                    // The resolved path only becomes imageUrl for display; the upload below sends
                    // a new file instead.
                    mAlbumPicturePath = ScanUtil.getPath(getApplicationContext(), data.getData());
                    imageUrl = mAlbumPicturePath;
                    // The gallery content is decoded and saved again through FileUtil, so the
                    // upload always gets a plain file rather than the content URI.
                    Bitmap cameraBitmap = CameraUtils.decodeUriAsBitmap(data.getData(), this);
                    String url = FileUtil.saveBitmapFile(cameraBitmap);
                    File file = new File(url);
                    uploadPic(file);
                }

            } else if (requestCode == 1) {
                // Without an SD card the camera result is silently dropped.
                if (SystemUtil.hasSdcard()) {
                    try {
                        tempFile = new File(Environment.getExternalStorageDirectory(),
                                "temp.jpg");
                        uripto = Uri.fromFile(tempFile);
                        bitmap = CameraUtils.decodeUriAsBitmap(uripto, this);
                        // The cropped copy is written to the same temp.jpg path, and the path it
                        // returns serves both as the display URL and as the upload file.
                        String urlCrop = CameraUtils.saveCroppedImage(bitmap,
                                Environment.getExternalStorageDirectory() + "/temp.jpg");
                        imageUrl = urlCrop;
                        File file = new File(urlCrop);
                        uploadPic(file);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any failure while decoding, saving or starting the upload is reported
                        // with a toast instead of adding an entry.
                        WinToast.toast(GoodsDetailsActivity.this, "图片处理失败！");
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /*
    *    上传图片
    * */
    private void uploadPic(File file) {
        // Only the session id goes into the form fields; the picture is sent as the multipart
        // field "img1".
        Map<String, String> map = new ArrayMap<>();
        map.put("sessionid", PreUtils.getStringPreference(this, PreUtils.SESSIONID));
        HttpHelper.postString(this, file, "img1", "https://www.merchant.example/merchant/app/store/imgsTemp", map, "GoodsDetailsActivity", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONArray ja = new JSONArray(result);
                    for (int i = 0; i < ja.length(); i++) {
                        // Each string in the response array becomes its own image entry holding
                        // the server value as content. For example, a response with two strings
                        // adds two entries that both show the same local picture.
                        GoodsDetail bean = new GoodsDetail("2", ja.getString(i));
                        bean.setImg(imageUrl);
                        mArrayList.add(bean);
                    }
                    // The list is redrawn and scrolled only when the whole response has parsed
                    // without error.
                    adapter.notifyDataSetChanged();
                    //移动到最后一行
                    recycleView.scrollToPosition(mArrayList.size() - 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
