/*
 * Runs a form for adding or editing a group-buy product: category, name, group and store prices,
 * intro, a stock limit, a main image and a grid of up to three extra images. When type is "add",
 * the grid starts with one empty add slot. Otherwise the product is fetched and fills the form
 * before the grid is built. The category list is fetched in both modes for the picker. Pictures
 * come back through onActivityResult, where the request code and the tag field choose the branch.
 * Saving checks the fields, posts the main image to an image endpoint, then posts all fields with
 * the returned images string and the icon file. The product detail passes between screens through
 * the DETAIL preference, which is cleared on open and after a successful save.
 */
package com.branetra.marsmerchant.view.activity.home;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.bean.AllCategroyBean;
import com.branetra.marsmerchant.bean.DateBeanIMG;
import com.branetra.marsmerchant.bean.GroupProductBean;
import com.branetra.marsmerchant.dialog.Logger;
import com.branetra.marsmerchant.dialog.WinToast;
import com.branetra.marsmerchant.utils.CameraUtils;
import com.branetra.marsmerchant.utils.FileUtil;
import com.branetra.marsmerchant.utils.HUtil;
import com.branetra.marsmerchant.utils.HttpHelper;
import com.branetra.marsmerchant.utils.ImageUtils;
import com.branetra.marsmerchant.utils.PopUtils;
import com.branetra.marsmerchant.utils.PreUtils;
import com.branetra.marsmerchant.utils.SystemUtil;
import com.branetra.marsmerchant.utils.TimeUtils;
import com.branetra.marsmerchant.view.adapter.ShopEnvironmentalAdapter;
import com.branetra.marsmerchant.view.base.BaseActivty1;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.squareup.picasso.Picasso;
import com.suke.widget.SwitchButton;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 添加商品
 *
 */
public class AddGroupCommondityActivity extends BaseActivty1 {

    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.title_right_text)
    TextView titleRightText;
    @BindView(R.id.img_GradView)
    GridView imgGradView;
    @BindView(R.id.tv_uploadPic)
    TextView tvUploadPic;
    @BindView(R.id.txt_alltype)
    TextView txtAlltype;
    /**
     * 商品名称
     */
    @BindView(R.id.addgroup_et_name)
    EditText addgroupEtName;
    /**
     * 字符总数控件
     */
    @BindView(R.id.addgroup_tv_nameMax)
    TextView addgroupTvNameMax;
    @BindView(R.id.maintainImg)
    ImageView maintainImg;
    /**
     * 团购价
     */
    @BindView(R.id.edit_goods_price)
    EditText editGoodsPrice;
    /**
     * 真实价
     */
    @BindView(R.id.edit_goods_oldPrice)
    EditText editGoodsOldPrice;
    /**
     * 商品简介
     */
    @BindView(R.id.txt_goodsDesc)
    TextView txtGoodsDesc;
    @BindView(R.id.swithcBtn_is_nums)
    SwitchButton swithcBtnIsNums;
    /**
     * 库存
     */
    @BindView(R.id.line_num)
    LinearLayout lineNum;
    /**
     * 每份重量
     */
    @BindView(R.id.line_weight)
    LinearLayout lineWeight;
    /**
     * 类（例如：午餐）
     */
    @BindView(R.id.line_lunch)
    LinearLayout lineLunch;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.edit_nums)
    EditText editNums;

    /**
     * Stays null in edit mode until getGroupGoodsInfo succeeds and calls initGirdView, so grid
     * callbacks depend on that response having arrived.
     */
    private ShopEnvironmentalAdapter shop_environmentalAdapter;
    /**
     * Main image picked in this session; when it is set, upLoadImage and saveCommondity prefer it
     * over the server icon.
     */
    private File tempFile;//原图
    private Bitmap bitmap;
    private Uri imageCropUri;
    private String id;//产品id
    /**
     * 图片集合
     **/
    private ArrayList<DateBeanIMG> imageArrayList = new ArrayList<>();
    /**
     * Only the delete branch of the handler writes to this field.
     */
    private StringBuffer delPicIds = new StringBuffer();//删除图片id 多个用逗号隔开
    private String type;//add为添加，否则为编辑
    private int tag = -1;//上传图片时记录来源：1为主图，2为轮播图
    private ArrayList<AllCategroyBean> arrayCategroyList = new ArrayList<>();
    /**
     * Index of the current category in arrayCategroyList, used to preselect the picker; it keeps
     * its last value when no name matches.
     */
    private int position = 0;

    //产品类别id
    private String category_id;
    //产品类别名
    private String category_name;

    //商品简介内容
    private String commondityIntro = "";
    //产品详情信息,
    private String detail = "";
    /**
     * 获取商品详情数据
     */
    private GroupProductBean productBean;

    //handle进行回调处理，是否删除轮播图片
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // arg1 selects the action and arg2 is the grid index of the tapped entry.
            switch (msg.arg1) {
                case 17://删除图片
                    // Only entries that came from the server carry an id, so only those are added
                    // to the comma-joined delete list. For example, deleting ids 5 and then 9
                    // gives "5,9".
                    if (imageArrayList.get(msg.arg2).getId() != null) {
                        if (delPicIds.toString().equals("")) {
                            delPicIds.append(imageArrayList.get(msg.arg2).getId());
                        } else {
                            delPicIds.append(",").append(imageArrayList.get(msg.arg2).getId());
                        }
                    }
                    // Removal happens after the id is read, because arg2 would point at another
                    // entry afterwards.
                    imageArrayList.remove(msg.arg2);
                    //更新数据
                    shop_environmentalAdapter.notifyDataSetChanged();
                    //不足3张且末尾不是空位时补一个添加位
                    if (imageArrayList.size() < 3 && (imageArrayList.get(imageArrayList.size() - 1).getImg() != null || imageArrayList.get(imageArrayList.size() - 1).getUrl() != null)) {
                        DateBeanIMG dateBean_img = new DateBeanIMG();
                        imageArrayList.add(imageArrayList.size(), dateBean_img);
                    }
                    shop_environmentalAdapter.notifyDataSetChanged();
                    imgGradView.invalidate();
                    break;
                case 18://添加图片
                    // The tag tells onActivityResult and goClickPhoto that the picture is for the
                    // grid rather than the main image.
                    tag = 2;
                    goClickPhoto();
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_PAN moves the window instead of resizing it when the keyboard opens, and
        // ALWAYS_HIDDEN keeps the keyboard closed on entry.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_add_commondity_group);
        ButterKnife.bind(this);
        //清空草稿箱的商品详情
        PreUtils.saveStringPreference(getApplicationContext(), PreUtils.DETAIL, null);
        id = getIntent().getStringExtra("id");
        // initView calls equals on type, so every caller must pass a "type" extra.
        type = getIntent().getStringExtra("type");
        // These extras are set when the screen is opened from a category; they preselect that
        // category, and category_id alone is enough to pass the category check on save.
        category_id = getIntent().getStringExtra("type_id");
        category_name = getIntent().getStringExtra("type_title");

        initView();
        initListener();
        getCateGoryData();
    }


    private void initView() {
        titleRightText.setText("保存");
        titleRightText.setTextColor(getResources().getColor(R.color.theme_color));
        if (type.equals("add")) {
            titleText.setText("添加商品");
            // In add mode the grid is built right away with one blank slot; in edit mode it is
            // built only after the product response fills the image list.
            initGirdView();
        } else {
            titleText.setText("编辑商品");
            getGroupGoodsInfo();
        }
        //如果从分类点击跳转的，存在分类id
        if (!TextUtils.isEmpty(category_id)) {
            txtAlltype.setText(category_name);
        }
        HUtil.setInputMoney(editGoodsPrice);//限制输入价格的小数点
        HUtil.setInputMoney(editGoodsOldPrice);
    }

    private void initListener() {
        // All three callbacks write the counter. The value from beforeTextChanged is the old
        // length, and afterTextChanged then overwrites it with the new one.
        addgroupEtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                addgroupTvNameMax.setText(s.length() + "/200");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                addgroupTvNameMax.setText(s.length() + "/200");
            }

            @Override
            public void afterTextChanged(Editable s) {
                addgroupTvNameMax.setText(s.length() + "/200");
            }
        });
        swithcBtnIsNums.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // When checked, stock is unlimited: the stock row is hidden, the stock check in
                // upLoadImage is skipped, and saveCommondity sends quantity "0".
                lineNum.setVisibility(isChecked ? View.GONE : View.VISIBLE);
            }
        });
    }

    @OnClick({R.id.txt_alltype, R.id.txt_goodsDesc, R.id.maintainImg, R.id.tv_uploadPic, R.id.title_back_btn, R.id.title_right_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txt_alltype:
                //商品分类
                String item = txtAlltype.getText().toString().trim();
                // When the category fetch has not returned yet, this array is empty and the picker
                // has nothing to show.
                String[] strs = new String[arrayCategroyList.size()];
                for (int i = 0; i < arrayCategroyList.size(); i++) {
                    strs[i] = arrayCategroyList.get(i).getCat_name();
                }
                for (int i = 0; i < strs.length; i++) {
                    if (item.equals(strs[i])) {
                        position = i;
                        category_id = arrayCategroyList.get(i).getId();
                    }
                }
                TimeUtils.SelectShow(this, strs, position);
                TimeUtils.setSelectUtilsListener(new TimeUtils.SelectUtilsListener() {
                    @Override
                    public void select(String item, int position) {
                        // The listener's position indexes arrayCategroyList directly, because strs
                        // was built in the same order.
                        AddGroupCommondityActivity.this.category_id = arrayCategroyList.get(position).getId();
                        txtAlltype.setText(arrayCategroyList.get(position).getCat_name());
                    }
                });
                break;
            case R.id.txt_goodsDesc:
                //商品简介
                Intent intent = new Intent(context, EditCommondityIntroActivity.class);
                intent.putExtra("commondityIntro", commondityIntro);
                // The intro comes back as request 10 and is handled in onActivityResult.
                startActivityForResult(intent, 10);
                break;
            case R.id.maintainImg:
                tag = 1;
                goClickPhoto();
                break;
            case R.id.tv_uploadPic:
                //商品详情
                Intent intent1 = new Intent(context, GoodsDetailsActivity.class);
                intent1.putExtra("id", id);
                // No branch below handles request 11; upLoadImage reads the detail from the DETAIL
                // preference instead.
                startActivityForResult(intent1, 11);
                break;
            case R.id.title_back_btn:
                finish();
                break;
            case R.id.title_right_ll:
                upLoadImage();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every branch, including the call to super, runs only on RESULT_OK. A cancelled picker
        // leaves the grid and the main image as they were.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                if (CameraUtils.hasSdcard()) {
                    // This is the same file name that goClickPhoto passes to
                    // SystemUtil.openCamera, so the camera result is read from the root of
                    // external storage.
                    File cameraFile = new File(Environment.getExternalStorageDirectory(),
                            "temp.jpg");
                    try {
                        //跳到编辑界面
                        if (tag == 1) {
                            tempFile = cameraFile;
                            Uri uri = Uri.fromFile(tempFile);
                            // A main-image photo goes to cropping, and the cropped result returns
                            // as request 3.
                            imageCropUri = SystemUtil.cropImage(this, uri, 3);
                        } else {
                            // The trailing blank slot is removed first, so the new photo is
                            // inserted at the front with no blank in the middle. For example,
                            // [A,blank] becomes [A], then [N,A], then [N,A,blank]. [A,B,blank]
                            // becomes [N,A,B], with no blank added because three images fill the
                            // grid.
                            imageArrayList.remove(imageArrayList.size() - 1);
                            if (cameraFile.getAbsolutePath() != null) {
                                DateBeanIMG dateBean_img = new DateBeanIMG();
                                // A scaled copy is saved under a name prefixed with "sm_", and the
                                // grid shows that copy rather than the raw camera file.
                                dateBean_img.setImg(ImageUtils.saveCroppedImage(ImageUtils.getImage(cameraFile.getAbsolutePath()), "sm_" + cameraFile.getAbsolutePath()));
                                imageArrayList.add(0, dateBean_img);
                                //不足3张且末尾不是空位时补一个添加位
                                if (imageArrayList.size() < 3 && (imageArrayList.get(imageArrayList.size() - 1).getImg() != null || imageArrayList.get(imageArrayList.size() - 1).getUrl() != null)) {
                                    DateBeanIMG dateBean_img1 = new DateBeanIMG();
                                    imageArrayList.add(imageArrayList.size(), dateBean_img1);
                                }
                                shop_environmentalAdapter.notifyDataSetChanged();
                                imgGradView.invalidate();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                /**相册*/
            } else if (requestCode == 2) {
                if (data != null) {
                    Uri uri = data.getData();
                    // Only the main image uses request 2, so the gallery pick always goes through
                    // cropping and then request 3.
                    imageCropUri = SystemUtil.cropImage(this, uri, 3);
                }
            } else if (requestCode == 188) {
                // The picker's compressed path is used for each chosen image. Each one is inserted
                // at index 0, so the selection ends up at the front in reverse order.
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (data != null) {
                    // This branch also assumes the last entry is the blank slot. The limit set in
                    // goClickPhoto keeps the total at three.
                    imageArrayList.remove(imageArrayList.size() - 1);
                    for (int i = 0; i < selectList.size(); i++) {
                        DateBeanIMG dateBean_img = new DateBeanIMG();
                        String imgPath = selectList.get(i).getCompressPath();
                        dateBean_img.setImg(ImageUtils.saveBitmap(imgPath));
                        imageArrayList.add(0, dateBean_img);
                    }
                }
                if (imageArrayList.size() < 3 && (imageArrayList.get(imageArrayList.size() - 1).getImg() != null || imageArrayList.get(imageArrayList.size() - 1).getUrl() != null)) {
                    DateBeanIMG dateBean_img1 = new DateBeanIMG();
                    imageArrayList.add(imageArrayList.size(), dateBean_img1);
                }
                shop_environmentalAdapter.notifyDataSetChanged();
                imgGradView.invalidate();
            } else if (requestCode == 3) {
                try {
                    // imageCropUri was set when the crop was started, in request 1 or 2. The
                    // cropped bitmap is saved to a file that becomes the new main image for
                    // saving.
                    bitmap = CameraUtils.decodeUriAsBitmap(imageCropUri, this);
                    String fileUrl = FileUtil.saveBitmapFile(bitmap);
                    tempFile = new File(fileUrl);
                    if (fileUrl != null) {
                        maintainImg.setImageBitmap(bitmap);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (resultCode == RESULT_OK && requestCode == 10) {
                // Only the intro text is kept. The hint changes to show that an intro exists.
                commondityIntro = data.getStringExtra("commondityIntro");
                txtGoodsDesc.setHint("编辑商品简介内容");
            }

            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 加载商品轮播图列表
     */
    private void initGirdView() {
        DateBeanIMG dateBean_img = new DateBeanIMG();
        imageArrayList.add(dateBean_img);
        // The handler is passed to the adapter so its delete and add taps return here as messages
        // with arg1 17 or 18.
        shop_environmentalAdapter = new ShopEnvironmentalAdapter(this, imageArrayList, handler, "");
        imgGradView.setAdapter(shop_environmentalAdapter);
    }

    /**
     * 拍照处理
     */
    private void goClickPhoto() {
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Without all three permissions, the request is made and nothing else happens, so the user
        // has to tap again after granting.
        if (EasyPermissions.hasPermissions(context, perms)) {
            PopUtils.showPopupWindow(this, R.layout.activity_add_redpacket);
            PopUtils.setOnPopListener(new PopUtils.PopTwoListener() {
                @Override
                public void goCamera() {
                    // The camera uses request 1 for both targets, and onActivityResult checks tag
                    // to tell them apart.
                    SystemUtil.openCamera(AddGroupCommondityActivity.this, 1, "temp.jpg");
                }

                @Override
                public void goPhoto() {
                    //主图
                    if (tag == 1) {
                        SystemUtil.openGallery(AddGroupCommondityActivity.this, 2);
                        //轮播图
                    } else if (tag == 2) {
                        PictureSelector.create(AddGroupCommondityActivity.this)
                                .openGallery(PictureMimeType.ofImage())
                                //多选模式
                                .selectionMode(PictureConfig.MULTIPLE)
                                //预览图片
                                .previewImage(true)
                                //预览视频
                                .previewVideo(true)
                                //最多选择张数
                                .maxSelectNum(4 - imageArrayList.size())
                                //最小选择张数
                                .minSelectNum(1)
                                //压缩
                                .compress(true)
                                .forResult(188);
                    }
                }
            });
        } else {
            EasyPermissions.requestPermissions(this, "拍照需要摄像头权限", 0, perms);
        }

    }


    /**
     * 获取商品详情
     */
    private void getGroupGoodsInfo() {
        Map<String, String> param = new ArrayMap<>();
        param.put("sessionid", PreUtils.getStringPreference(this, PreUtils.SESSIONID));
        param.put("id", id);
        // The server id comes from the "id" extra. The response is parsed directly into
        // GroupProductBean.
        HttpHelper.postString(this, "https://www.merchant-service.example/merchant/app/group/productInfo", param, "AddCommondityActivity", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                productBean = new Gson().fromJson(result, new TypeToken<GroupProductBean>() {
                }.getType());
                addgroupTvNameMax.setText(productBean.getName().length() + "/200");
                //存储商品详情
                PreUtils.saveStringPreference(getApplicationContext(), PreUtils.DETAIL, new Gson().toJson(productBean.getDetail()));
                category_id = productBean.getCategory_id();
                commondityIntro = productBean.getDescription();
                txtGoodsDesc.setHint("编辑商品简介内容");
                txtAlltype.setText(productBean.getCategory());
                addgroupEtName.setText(productBean.getName());
                Picasso.with(AddGroupCommondityActivity.this).load(productBean.getIcon().getOg()).into(maintainImg);
                editGoodsPrice.setText(productBean.getGoods_price());
                editGoodsOldPrice.setText(productBean.getMarket_price());
                editNums.setText(productBean.getQuantity());
                // The server value "2" means unlimited stock, matching the value saveCommondity
                // sends for a checked switch.
                swithcBtnIsNums.setChecked(TextUtils.equals("2", productBean.getIs_limited()));
                // Server images are added as url entries before initGirdView, so the blank slot it
                // appends ends up last.
                for (int i = 0; i < productBean.getImg().size(); i++) {
                    DateBeanIMG dateBean_img = new DateBeanIMG();
                    dateBean_img.setUrl(productBean.getImg().get(i));
                    imageArrayList.add(dateBean_img);
                }
                initGirdView();
            }
        });
    }

    /**
     * 获取商品分类
     */
    private void getCateGoryData() {
        Map<String, String> param = new ArrayMap<>();
        param.put("sessionid", PreUtils.getStringPreference(this, PreUtils.SESSIONID));
        HttpHelper.postString(this, "https://www.merchant-service.example/merchant/app/product/getAllCategory", param, "AddCommondityActivity", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                try {
                    // The list is cleared first so a repeated fetch does not duplicate entries. If
                    // parsing fails partway, the entries read before the error are kept.
                    arrayCategroyList.clear();
                    JSONArray ja = new JSONArray(result);
                    for (int i = 0; i < ja.length(); i++) {
                        JSONObject jo = ja.getJSONObject(i);
                        AllCategroyBean allCategroyBean = new AllCategroyBean();
                        allCategroyBean.setCat_name(jo.getString("cat_name"));
                        allCategroyBean.setId(jo.getString("id"));
                        arrayCategroyList.add(allCategroyBean);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 判断合法性
     */
    private void upLoadImage() {
        // The detail is read before the checks, so it reflects whatever the detail screen or the
        // edit fetch last stored.
        detail = PreUtils.getStringPreference(this, PreUtils.DETAIL);
        // The checks run in on-screen order. The first failure shows a toast and stops, and
        // nothing is sent.
        if (TextUtils.isEmpty(category_id)) {
            WinToast.toast(this, "请选择商品分类");
            return;
        }
        if (TextUtils.isEmpty(HUtil.ValueOf(addgroupEtName))) {
            WinToast.toast(this, "请输入商品名称");
            return;
        }

        if (TextUtils.isEmpty(HUtil.ValueOf(editGoodsPrice))) {
            WinToast.toast(this, "请输入团购价格");
            return;
        }

        if (TextUtils.isEmpty(HUtil.ValueOf(editGoodsOldPrice))) {
            WinToast.toast(this, "请输入门店价格");
            return;
        }

        if (TextUtils.isEmpty(commondityIntro)) {
            WinToast.toast(this, "请填写商品简介");
            return;
        }
        // Stock is required only when the switch is off, meaning limited stock.
        if (!swithcBtnIsNums.isChecked() && TextUtils.isEmpty(HUtil.ValueOf(editNums))) {
            WinToast.toast(this, "请输入库存数量");
            return;
        }

        Logger.e("siodjioasjdio",imageArrayList.toString());
        //上传主图
        Map<String, String> param = new ArrayMap<>();
        param.put("sessionid", PreUtils.getStringPreference(this, PreUtils.SESSIONID));
        // The grid list is emptied and replaced by one entry for the main image: the local cropped
        // file if one was picked, the existing server icon URL in edit mode, or an empty entry.
        imageArrayList.clear();
        DateBeanIMG dateBeanIMG = new DateBeanIMG();
        if (tempFile != null) {
            dateBeanIMG.setImg(tempFile.getPath());
        } else if (productBean != null) {
            dateBeanIMG.setUrl(productBean.getIcon().getOg());
        }
        imageArrayList.add(dateBeanIMG);
        HttpHelper.postString(this, imageArrayList, "https://www.merchant-service.example/merchant/app/store/imgsTemp", param, "AddCommondityActivity", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                // The image endpoint answers with a string, and an empty JSON array "[]" stops the
                // save with a toast. Any other result is passed on unchanged as the images field.
                if (result.equals("[]")) {
                    WinToast.toast(getApplicationContext(), "您还没有添加轮播图");
                } else {
                    saveCommondity(result);
                }
            }
        });
    }

    /**
     * 保存发布商品
     */
    private void saveCommondity(String images) {
        Map<String, String> param = new ArrayMap<>();
        param.put("sessionid", PreUtils.getStringPreference(this, PreUtils.SESSIONID));
        param.put("name", HUtil.ValueOf(addgroupEtName));
        param.put("goods_price", HUtil.ValueOf(editGoodsPrice));
        param.put("market_price", HUtil.ValueOf(editGoodsOldPrice));
        // "2" marks unlimited stock with quantity "0", and "1" marks limited stock with the
        // entered quantity.
        param.put("is_limited", swithcBtnIsNums.isChecked() ? "2" : "1");
        param.put("quantity", swithcBtnIsNums.isChecked() ? "0" : HUtil.ValueOf(editNums));
        param.put("description", commondityIntro);
        param.put("category_id", category_id);
        // An empty id is sent in add mode. A non-empty id makes the same endpoint work on an
        // existing product.
        param.put("id", TextUtils.isEmpty(id) ? "" : id);
        param.put("detail", detail);
        param.put("images", images);
        // The main image file is attached under the part name "icon", next to the text fields.
        HttpHelper.postString(this, tempFile, "icon", "https://www.merchant-service.example/merchant/app/group/addGroupProduct", param, "AddCommondityActivity", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                // The detail preference is cleared only after the server accepts the product, so a
                // failed save keeps the detail for another try.
                PreUtils.saveStringPreference(getApplicationContext(), PreUtils.DETAIL, null);
                WinToast.toast(getApplicationContext(), "保存成功");
                finish();
            }
        });
    }

}
