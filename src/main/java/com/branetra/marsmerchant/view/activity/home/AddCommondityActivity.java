/*
 * Provides the screen where a merchant creates a product or edits an existing one. The intent
 * extra "type" picks the mode: "add", or anything else for edit. Edit mode fetches the product and
 * fills the form. Categories are fetched and offered in a picker. The main image comes from the
 * camera or gallery and is then cropped. Extra images are managed in a grid whose last cell acts
 * as an add button. Tags, specifications and detail pages are edited in other activities, which
 * exchange data with this one through the LABLE, PROPERTY and DETAIL preferences. Those
 * preferences are cleared on create, on back and after a successful save, and reread in onResume
 * and upLoad. Saving first uploads the image list, then posts the product with the returned image
 * result.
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
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.bean.AllCategroyBean;
import com.branetra.marsmerchant.bean.DateBeanIMG;
import com.branetra.marsmerchant.bean.ProductBean;
import com.branetra.marsmerchant.bean.TagBean;
import com.branetra.marsmerchant.customview.MyListView;
import com.branetra.marsmerchant.dialog.Logger;
import com.branetra.marsmerchant.dialog.WinToast;
import com.branetra.marsmerchant.listener.PopItemListener;
import com.branetra.marsmerchant.utils.CameraUtils;
import com.branetra.marsmerchant.utils.FileUtil;
import com.branetra.marsmerchant.utils.HUtil;
import com.branetra.marsmerchant.utils.HttpHelper;
import com.branetra.marsmerchant.utils.ImageUtils;
import com.branetra.marsmerchant.utils.JsonUtils;
import com.branetra.marsmerchant.utils.MethodUtils;
import com.branetra.marsmerchant.utils.PopUtils;
import com.branetra.marsmerchant.utils.PreUtils;
import com.branetra.marsmerchant.utils.SystemUtil;
import com.branetra.marsmerchant.utils.TimeUtils;
import com.branetra.marsmerchant.view.adapter.ShopEnvironmentalAdapter;
import com.branetra.marsmerchant.view.adapter.TagListAdapter;
import com.branetra.marsmerchant.view.base.BaseActivty1;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.squareup.picasso.Picasso;
import com.suke.widget.SwitchButton;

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
 * Beyond the base activity, this class receives several callbacks. PopTwoListener supplies
 * goCamera and goPhoto from the image source popup. TagListListener supplies deleteTag from the
 * tag rows. SelectUtilsListener supplies select from the category picker. PermissionCallbacks
 * receives the EasyPermissions results. The onPopItemClick body is empty.
 */
public class AddCommondityActivity extends BaseActivty1 implements PopItemListener,
        EasyPermissions.PermissionCallbacks, PopUtils.PopTwoListener, TagListAdapter.TagListListener, TimeUtils.SelectUtilsListener {

    //标题栏
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_back_btn)
    LinearLayout titleBackBtn;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.title_right_ll)
    RelativeLayout titleRightLl;
    @BindView(R.id.title_right_text)
    TextView titleRightText;
    //商品详细类型
    @BindView(R.id.txt_alltype)
    TextView txtAlltype;
    @BindView(R.id.view)
    View view;
    //上传图片
    @BindView(R.id.maintainImg)
    ImageView maintainImg;
    @BindView(R.id.img_GradView)
    GridView imgGradView;
    @BindView(R.id.scrollView)

    ScrollView scrollView;
    @BindView(R.id.textView80)
    TextView textView80;
    @BindView(R.id.textView85)
    TextView textView85;
    //商品名称
    @BindView(R.id.edit_title)
    EditText editTitle;
    //餐盒费
    @BindView(R.id.edit_lunch_box)
    EditText editLunchBox;
    //商品重量
    @BindView(R.id.edit_weight)
    EditText editWeight;
    @BindView(R.id.line_weight)
    LinearLayout linearWeight;


    //商品限折扣
    @BindView(R.id.edit_goods_discount)
    EditText editGoodsDiscount;
    //商品限折扣数量
    @BindView(R.id.edit_goods_discount_number)
    EditText editGoodsDiscountNumber;

    @BindView(R.id.swithcBtn_is_must)
    SwitchButton switch_isMust;

    //商品简介
    @BindView(R.id.txt_goodsDesc)
    TextView tvGoodsDesc;

    //商品标签
    @BindView(R.id.tv_goodsTags)
    TextView tvGoodsTags;
    //商品规格
    @BindView(R.id.tv_spec)
    TextView tvSpec;


    //商品标签标题
    @BindView(R.id.tv_goodsTags_title)
    TextView tvGoodsTagsTitle;


    //商品详情
    @BindView(R.id.tv_uploadPic)
    TextView tvUploadPic;


    //商品标签列表
    @BindView(R.id.goodsTags_listview)
    MyListView goodsTagsListview;

    //餐盒费开关
    @BindView(R.id.lunch_botton)
    SwitchButton lunchBotton;
    @BindView(R.id.lunchLinea)
    LinearLayout lunchLinea;

    //商品售价
    @BindView(R.id.edit_prices)
    EditText editPrices;

    //数量
    @BindView(R.id.edit_nums)
    EditText editNums;
    //数量的布局
    @BindView(R.id.line_num)
    LinearLayout lineNum;
    //限折扣布局
    @BindView(R.id.line_goods_discount)
    LinearLayout lineGoodsDiscount;
    //无限数量
    @BindView(R.id.swithcBtn_is_nums)
    SwitchButton swithcBtnIsNums;
    //是否限折扣
    @BindView(R.id.swithcBtn_is_limit)
    SwitchButton swithcBtnIsLimit;
    @BindView(R.id.aac_view)
    View aacView;
    //餐盒费的布局
    @BindView(R.id.line_lunch)
    LinearLayout lineLunch;


    //判断是哪个点击事件
    private int tag = -1;

    /**
     * setData appends the single stringHashMap instance ten times on every call, so this list
     * holds repeated references to one map.
     */
    private ArrayList<HashMap<String, String>> arrayTypeList = new ArrayList<HashMap<String, String>>();
    private HashMap<String, String> stringHashMap = new HashMap<String, String>();
    //选择图片
    private Bitmap bitmap;
    /**
     * Backs the image grid. While fewer than three entries exist, the code keeps a blank entry (no
     * img and no url) at the end; the adapter shows it as the add cell. upLoad clears this list
     * and reuses it to carry only the main image.
     */
    private ArrayList<DateBeanIMG> imageArrayList = new ArrayList<>();
    /**
     * Builds a comma-separated list of the ids of deleted grid images; images without an id are
     * skipped. Example: deleting images with ids 5 and then 9 gives "5,9".
     */
    private StringBuffer delPicIds = new StringBuffer();
    Uri urimax;
    Uri uripto;
    /**
     * Holds the local main image, set from the camera branch or from the crop result. save sends
     * it as the "icon" part. While it is null, upLoad falls back to the product's existing icon
     * URL.
     */
    private File tempFile;

    //标签适配器
    private TagListAdapter tagListAdapter;

    private ShopEnvironmentalAdapter shop_environmentalAdapter;
    private String mAlbumPicturePath;

    private String type;
    public int GOODS_SPEC = 11001;
    /**
     * ADD_TAG and DETAIL_PAGE are used as request codes, but onActivityResult has no branch for
     * them. Tag and spec data comes back through preferences, which onResume rereads.
     */
    public int ADD_TAG = 11002;
    public int DETAIL_PAGE = 11003;
    private ProductBean productBean;
    private List<TagBean> tagList = new ArrayList<TagBean>();
    private String goods_price;
    private String property;
    private int position = 0;
    private ArrayList<AllCategroyBean> arrayCategroyList = new ArrayList<>();
    /**
     * Stays "0" unless the quantity field holds text at save time; upLoad turns an empty field
     * back into "0".
     */
    private String quantity = "0";
    /**
     * Holds 1 for limited stock and 2 for unlimited. It follows the unlimited switch, or the
     * product's is_limited value in edit mode, and is sent as is.
     */
    private int is_limited = 1;
    private String id = "";
    private String commondityIntro = "";
    private String detail;
    private String category_id;
    private String category_name;
    private String name;
    private String lable;
    //图片裁切
    private Uri imageCropUri;
    private String market_price;
    private String weight;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_commondity);

        // Clears the shared tag, spec and detail values before onResume reads them, so values left
        // from an earlier session of this screen do not appear in a new product.
        PreUtils.saveStringPreference(getApplicationContext(), PreUtils.LABLE, null);

        PreUtils.saveStringPreference(getApplicationContext(), PreUtils.PROPERTY, null);
        PreUtils.saveStringPreference(getApplicationContext(), PreUtils.DETAIL, null);

        // Views must be bound before initView touches them. initView also calls equals on type, so
        // the "type" extra has to be present.
        ButterKnife.bind(this);
        type = getIntent().getStringExtra("type");
        category_id = getIntent().getStringExtra("type_id");
        category_name = getIntent().getStringExtra("type_title");
        initView();
        getData();
        setClick();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs after onCreate and again whenever a child activity closes. Rereading here
        // picks up tags and specs written by the attribute and specification screens.
        lable = PreUtils.getStringPreference(this, PreUtils.LABLE);
        property = PreUtils.getStringPreference(this, PreUtils.PROPERTY);

        initAttr(lable);
        setData();
    }

    /**
     * Rebuilds tagList from a JSON array of objects that each hold tag_name and tag_value. The
     * label of the tags button reflects the parsed count. The spec button reads the property
     * field, not a parameter.
     */
    private void initAttr(String lable) {
        // Clearing first means an empty or null string leaves no tags, and each call replaces the
        // list instead of adding to it.
        tagList.removeAll(tagList);
        if (!TextUtils.isEmpty(lable)) {
            try {
                JSONArray ja = new JSONArray(lable);
                for (int i = 0; i < ja.length(); i++) {
                    JSONObject jo = ja.getJSONObject(i);
                    TagBean tagBean = new TagBean();
                    tagBean.setTagName(jo.getString("tag_name"));
                    // Flattens the value array into plain text by stripping quotes and brackets.
                    // Example: ["hot","mild"] becomes hot,mild.
                    tagBean.setTagAttribute(jo.getString("tag_value").replace("\"", "").replace("[", "").replace("]", ""));
                    // Titles are numbered by position, so after a deletion the remaining tags are
                    // renumbered on the next parse.
                    tagBean.setTagTitle("属性" + (i + 1));
                    tagList.add(tagBean);
                }
            } catch (JSONException e) {
                // A malformed array keeps only the tags parsed before the error.
                e.printStackTrace();
            }
        }
        if (tagList.size() > 0) {
            tvGoodsTags.setText("编辑属性");
        } else {
            tvGoodsTags.setText("添加属性");
        }

        // An empty string, null or the literal "[]" all count as no specifications set.
        if (!TextUtils.isEmpty(property) && !TextUtils.equals("[]", property)) {
            tvSpec.setText("多规格（已设置）");
        } else {
            tvSpec.setText("多规格（多种价格设置）");
        }
    }

    /**
     * Fetches the category list with the session id. The response is expected to be a JSON array
     * of objects with id and cat_name, in the order the picker will show them.
     */
    private void getData() {
        Map<String, String> param = new ArrayMap<>();
        param.put("sessionid", PreUtils.getStringPreference(this, PreUtils.SESSIONID));
        HttpHelper.postString(this, "https://www.merchant-service.example/merchant/app/product/getAllCategory", param,
                "AddCommondityActivity", new HttpHelper.HttpResult() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            arrayCategroyList.removeAll(arrayTypeList);
                            JSONArray ja = new JSONArray(result);
                            for (int i = 0; i < ja.length(); i++) {
                                JSONObject jo = ja.getJSONObject(i);
                                AllCategroyBean allCategroyBean = new AllCategroyBean();
                                allCategroyBean.setCat_name(jo.getString("cat_name"));
                                allCategroyBean.setId(jo.getString("id"));
                                arrayCategroyList.add(allCategroyBean);
                            }
                            // Rebuilds the tag adapter once categories arrive. A parse error skips
                            // this, leaving categories filled only up to the failing entry.
                            setData();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Besides filling the type list, this binds a fresh TagListAdapter over tagList each time, so
     * the list view shows whatever initAttr last parsed.
     */
    private void setData() {
        for (int i = 0; i < 10; i++) {
            stringHashMap.put("id", "1");
            stringHashMap.put("type_name", "商品");
            arrayTypeList.add(stringHashMap);
        }
        tagListAdapter = new TagListAdapter(AddCommondityActivity.this, tagList);
        tagListAdapter.setTagListListener(this);
        goodsTagsListview.setAdapter(tagListAdapter);
    }

    private void initView() {
        titleRightText.setText("保存");
        titleRightText.setTextColor(getResources().getColor(R.color.theme_color));

        // Add mode creates the grid's add cell immediately. Edit mode waits for getInfo, whose
        // callback calls setView and then initGirdView.
        if (type.equals("add")) {
            titleText.setText("添加商品");
            initGirdView();
        } else {
            titleText.setText("编辑商品");
            id = getIntent().getStringExtra("id");
            getInfo();
        }

        // Shows a category passed in by the caller; category_id from the intent becomes the
        // default selection for saving.
        if (!TextUtils.isEmpty(category_id)) {
            txtAlltype.setText(category_name);
        }
    }

    /**
     * Loads one product by id for edit mode.
     */
    private void getInfo() {
        Map<String, String> param = new ArrayMap<>();
        param.put("sessionid", PreUtils.getStringPreference(this, PreUtils.SESSIONID));
        param.put("id", id);
        HttpHelper.postString(this, "https://www.merchant-service.example/merchant/app/product/productInfo", param,
                "AddCommondityActivity", new HttpHelper.HttpResult() {
                    @Override
                    public void onSuccess(String result) {
                        // The response is read twice: once into ProductBean for the form, and once
                        // as raw JSON so the tags and variant strings can be stored verbatim.
                        productBean = (ProductBean) JsonUtils.jsonToObject(result, ProductBean.class);

                        try {
                            // Storing the raw tags and variant in preferences lets the attribute
                            // and spec screens, deleteTag and upLoad work from the same values
                            // that onResume would read.
                            PreUtils.saveStringPreference(getApplicationContext(), PreUtils.LABLE, new JSONObject(result).getString("tags"));
                            PreUtils.saveStringPreference(getApplicationContext(), PreUtils.PROPERTY, new JSONObject(result).getString("variant"));
                            property = new JSONObject(result).getString("variant");
                            initAttr(new JSONObject(result).getString("tags"));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs even when the raw JSON fields fail to parse, as long as ProductBean
                        // was produced.
                        setView();
                    }
                });

    }

    private void setView() {
        // The input filters on the money-like fields are applied only here, so only edit mode gets
        // them.
        HUtil.setInputMoney(editPrices);
        HUtil.setInputMoney(editLunchBox);
        HUtil.setInputMoney(editWeight);
        HUtil.setInputMoney(editGoodsDiscount);
        txtAlltype.setText(productBean.getCategory());
        editTitle.setText(productBean.getName());
        //限折扣数量大于0时打开限折扣开关
        swithcBtnIsLimit.setChecked(!TextUtils.isEmpty(productBean.getLimit_number()) && Integer.parseInt(productBean.getLimit_number()) > 0);
        editLunchBox.setText(productBean.getLunch_box_fee());
        //限折扣
        editGoodsDiscountNumber.setText(productBean.getLimit_number());
        editGoodsDiscount.setText(productBean.getDiscount());
        commondityIntro = productBean.getDescription();
        tvGoodsDesc.setHint("编辑商品简介内容");
        Picasso.with(this).load(productBean.getIcon().getOg()).into(maintainImg);
        editPrices.setText(productBean.getGoods_price());
        editNums.setText(productBean.getQuantity());
        editWeight.setText(productBean.getWeight());
        // is_limited mirrors the product, and a value of "2" turns the unlimited-quantity switch
        // on.
        is_limited = Integer.parseInt(productBean.getIs_limited());
        switch_isMust.setChecked(TextUtils.equals("1", productBean.getIs_must()));
        if (productBean.getIs_limited().equals("2")) {
            swithcBtnIsNums.setChecked(true);
        }
        // Existing images enter the grid as URLs only; initGirdView then appends the blank add
        // cell after them.
        for (int i = 0; i < productBean.getImg().size(); i++) {
            DateBeanIMG dateBean_img = new DateBeanIMG();
            dateBean_img.setUrl(productBean.getImg().get(i));
            imageArrayList.add(dateBean_img);
        }

        initGirdView();
        category_id = productBean.getCategory_id();
    }

    //初始化加号gridview
    private void initGirdView() {
        // The blank entry is the add cell. The adapter receives the handler so it can post delete
        // (17) and add (18) messages.
        DateBeanIMG dateBean_img = new DateBeanIMG();
        imageArrayList.add(dateBean_img);
        shop_environmentalAdapter = new ShopEnvironmentalAdapter(this, imageArrayList, handler, "");
        imgGradView.setAdapter(shop_environmentalAdapter);
    }

    //gridview的删除和添加图片事件
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // arg1 carries the action and arg2 the grid position.
            switch (msg.arg1) {
                //点击删除图片
                case 17:
                    // Only images that came from the server carry an id, so only they are recorded
                    // for deletion; new local picks are simply dropped.
                    if (imageArrayList.get(msg.arg2).getId() != null) {
                        if (delPicIds.toString().equals("")) {
                            delPicIds.append(imageArrayList.get(msg.arg2).getId());
                        } else {
                            delPicIds.append(",").append(imageArrayList.get(msg.arg2).getId());
                        }
                    }
                    imageArrayList.remove(msg.arg2);
                    shop_environmentalAdapter.notifyDataSetChanged();
                    // Restores the add cell after a removal. Example: deleting B from [A,B,C]
                    // gives [A,C]. The size is 2 and C is a real image, so a blank cell is
                    // appended, giving [A,C,+]. Deleting A from [A,+] leaves [+], and no second
                    // blank is added.
                    if (imageArrayList.size() < 3) {
                        if (imageArrayList.get((imageArrayList.size() - 1)).getImg() != null || imageArrayList.get((imageArrayList.size() - 1)).getUrl() != null) {
                            DateBeanIMG dateBean_img = new DateBeanIMG();
                            imageArrayList.add(imageArrayList.size(), dateBean_img);
                        }
                    }
                    shop_environmentalAdapter.notifyDataSetChanged();
                    imgGradView.invalidate();
                    break;
                //点击添加图片
                case 18:
                    // tag 2 marks the request as coming from the grid, so goPhoto opens
                    // multi-select and the camera result is added to the grid.
                    tag = 2;
                    goClickPhoto();
                    break;
            }
            return false;
        }
    });

    @OnClick({R.id.title_back_btn, R.id.title_right_ll, R.id.txt_alltype, R.id.maintainImg, R.id.tv_spec, R.id.tv_goodsTags, R.id.tv_uploadPic, R.id.txt_goodsDesc})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txt_alltype://商品类型
                // Finds the index of the category name currently shown, so the picker opens on it
                // and category_id matches it. If no name matches, position keeps its previous
                // value.
                String item = txtAlltype.getText().toString().trim();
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
                TimeUtils.SelectShow(AddCommondityActivity.this, strs, position);
                // The listener is registered after the picker is shown; select later receives the
                // chosen index into arrayCategroyList.
                TimeUtils.setSelectUtilsListener(this);
                break;
            case R.id.title_back_btn://返回按钮
                // Leaving without saving discards the shared tag, spec and detail values, so they
                // do not leak into the next product.
                PreUtils.saveStringPreference(getApplicationContext(), PreUtils.LABLE, null);
                PreUtils.saveStringPreference(getApplicationContext(), PreUtils.PROPERTY, null);
                PreUtils.saveStringPreference(getApplicationContext(), PreUtils.DETAIL, null);
                finish();
                break;
            case R.id.title_right_ll://保存按钮
                upLoad();
                break;
            case R.id.txt_goodsDesc://商品简介
                // Request code 10 is handled in onActivityResult, which takes the edited text back
                // from the "commondityIntro" extra.
                Intent intent = new Intent(context, EditCommondityIntroActivity.class);
                intent.putExtra("commondityIntro", commondityIntro);
                startActivityForResult(intent, 10);
                break;
            case R.id.maintainImg://商品图片
                tag = 1;
                goClickPhoto();
                break;
            case R.id.tv_spec://商品规格
                Intent GoodsSpecs = new Intent(getApplication(), SpecificationsGoodsActivity.class);
                startActivity(GoodsSpecs);
                break;
            case R.id.tv_goodsTags://商品属性
                String goodsPrice = editPrices.getText().toString().trim();
                String num = editNums.getText().toString().trim();
                // The attribute screen receives the current price, the limit state and the
                // quantity text. In edit mode it also receives the product's variant data.
                Intent AddTag = new Intent(getApplication(), AttributeTagActivity.class);
                AddTag.putExtra("price", goodsPrice);
                //限数量
                AddTag.putExtra("state", is_limited + "");
                //数量
                AddTag.putExtra("num", num);

                AddTag.putExtra("type", type);
                if (type.equals("edit") && productBean != null) {
                    AddTag.putExtra("variant", productBean.getVariant().toString());
                }
                startActivityForResult(AddTag, ADD_TAG);
                break;
            case R.id.tv_uploadPic://商品详情
                Intent DetailsIntent = new Intent(getApplication(), GoodsDetailsActivity.class);
                // In add mode id is still the empty string.
                DetailsIntent.putExtra("id", id);
                startActivityForResult(DetailsIntent, DETAIL_PAGE);
                break;

        }
    }

    @Override
    public void onPopItemClick(int position) {

    }

    //有权限时弹出拍照/相册选择，否则申请权限
    private void goClickPhoto() {

        // All three permissions are needed before the camera/gallery popup is shown. That popup
        // calls back into goCamera or goPhoto.
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            PopUtils.showPopupWindow(this, R.layout.activity_add_redpacket);
            PopUtils.setOnPopListener(this);
        } else {
            // onPermissionsGranted has an empty body, so after granting, the user has to tap again
            // to get the popup.
            EasyPermissions.requestPermissions(this, "拍照需要摄像头权限", 0, perms);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {


    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a permanent denial opens the app-settings dialog; an ordinary denial does nothing
        // more.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle("温馨提示")
                    .setNegativeButton("取消")
                    .setPositiveButton("去设置")
                    .setRationale("拍照需要相机权限")
                    .build()
                    .show();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets EasyPermissions call onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void goCamera() {
        // Uses request code 1. onActivityResult reads a file named temp.jpg from the external
        // storage root, so this name must match it.
        SystemUtil.openCamera(this, 1, "temp.jpg");
    }

    @Override
    public void goPhoto() {
        // tag 1 (main image) picks one image with request code 2 and then crops it. tag 2 (grid)
        // opens PictureSelector with request code 188. Any other tag value does nothing.
        if (tag == 1) {
            SystemUtil.openGallery(this, 2);
        } else if (tag == 2) {
            PictureSelector.create(AddCommondityActivity.this)
                    .openGallery(PictureMimeType.ofImage())
                    .selectionMode(PictureConfig.MULTIPLE)
                    .previewImage(true)
                    .previewVideo(true)
                    .maxSelectNum(4 - imageArrayList.size())
                    .minSelectNum(1)
                    .compress(true)
                    .forResult(188);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored entirely.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {//拍照
                if (CameraUtils.hasSdcard()) {
                    File cameraFile = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
                    try {
                        // For the main image, the photo goes through cropping (request 3) before
                        // it is used. For the grid, it is added directly.
                        if (tag == 1) {
                            tempFile = cameraFile;
                            Uri uri = Uri.fromFile(tempFile);
                            imageCropUri = SystemUtil.cropImage(this, uri, 3);
                        } else {
                            // Drops the trailing entry, assumed to be the add cell, before putting
                            // the compressed photo at the front.
                            imageArrayList.remove(imageArrayList.size() - 1);
                            if (cameraFile.getAbsolutePath() != null) {
                                DateBeanIMG dateBean_img = new DateBeanIMG();
                                // Stores a scaled copy under a path prefixed with "sm_" and keeps
                                // that path in the entry.
                                dateBean_img.setImg(ImageUtils.saveCroppedImage(ImageUtils.getImage(cameraFile.getAbsolutePath()), "sm_" + cameraFile.getAbsolutePath()));
                                imageArrayList.add(0, dateBean_img);
                                // Uses the same rule as deletion: a blank add cell is appended
                                // only while there are fewer than three entries and the last one
                                // is a real image.
                                if (imageArrayList.size() < 3) {
                                    if (imageArrayList.get((imageArrayList.size() - 1)).getImg() != null || imageArrayList.get((imageArrayList
                                            .size() - 1)).getUrl() != null) {
                                        DateBeanIMG dateBean_img1 = new DateBeanIMG();
                                        imageArrayList.add(imageArrayList.size(), dateBean_img1);
                                    }
                                }
                                shop_environmentalAdapter.notifyDataSetChanged();
                                imgGradView.invalidate();

                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            } else if (requestCode == 2) {//相册选图
                if (data != null) {
                    Uri uri = data.getData();
                    imageCropUri = SystemUtil.cropImage(this, uri, 3);
                }
            } else if (requestCode == 188) {//选择照片的回调
                // Reads the picker results before the null check on data.
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (data != null) {
                    // Each selected image is inserted at index 0, so the last one selected ends up
                    // first in the grid.
                    imageArrayList.remove(imageArrayList.size() - 1);
                    for (int count = 0; count < selectList.size(); count++) {
                        DateBeanIMG dateBean_img = new DateBeanIMG();
                        dateBean_img.setImg(selectList.get(count).getCompressPath());
                        imageArrayList.add(0, dateBean_img);
                    }
                }
                if (imageArrayList.size() < 3) {
                    if (imageArrayList.get((imageArrayList.size() - 1)).getImg() != null || imageArrayList.get((imageArrayList
                            .size() - 1)).getUrl() != null) {
                        DateBeanIMG dateBean_img = new DateBeanIMG();
                        imageArrayList.add(imageArrayList.size(), dateBean_img);
                    }
                }
                shop_environmentalAdapter.notifyDataSetChanged();
                imgGradView.invalidate();

            } else if (requestCode == 3) {//裁剪商品主图
                try {
                    Logger.e("sdhnashdioa", tag + "");
                    // Decodes the cropped image and saves it to a file, which becomes tempFile for
                    // the upload. The preview is updated only when a file path came back. Any
                    // failure leaves the previous preview in place.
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
            // Takes back the edited description; it is sent as "description" on save.
            if (resultCode == RESULT_OK && requestCode == 10) {
                commondityIntro = data.getStringExtra("commondityIntro");
                tvGoodsDesc.setHint("编辑商品简介内容");
            }


            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 开关监听
     */
    private void setClick() {
        // Unlimited stock hides the quantity row and sets is_limited to 2. Turning the switch off
        // shows the row again and restores 1.
        swithcBtnIsNums.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {/*无限数量*/
                    lineNum.setVisibility(View.GONE);
                    is_limited = 2;
                } else {
                    lineNum.setVisibility(View.VISIBLE);
                    is_limited = 1;
                }

            }
        });

        // Turning the limit switch off zeroes both discount fields, so save then sends "0" for
        // limit_number and discount.
        swithcBtnIsLimit.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    lineGoodsDiscount.setVisibility(View.VISIBLE);
                } else {
                    lineGoodsDiscount.setVisibility(View.GONE);
                    editGoodsDiscountNumber.setText("0");
                    editGoodsDiscount.setText("0");
                }

            }
        });
    }

    @Override
    public void deleteTag(int position) {
        // Removes the same index from both the visible list and the stored JSON array. This keeps
        // the preference in step, so onResume's initAttr does not bring the tag back.
        // JSONArray.remove requires API level 19 or later.
        tagList.remove(position);
        tagListAdapter.notifyDataSetChanged();
        try {
            JSONArray ja = new JSONArray(PreUtils.getStringPreference(this, PreUtils.LABLE));
            ja.remove(position);
            PreUtils.saveStringPreference(getApplicationContext(), PreUtils.LABLE, ja.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void select(String item, int index) {
        // index refers to the names array built in onViewClicked, which follows
        // arrayCategroyList's order.
        category_id = arrayCategroyList.get(index).getId();
        txtAlltype.setText(arrayCategroyList.get(index).getCat_name());
    }

    private void upLoad() {
        // Rereads the shared values at save time so edits made in child screens are included.
        lable = PreUtils.getStringPreference(this, PreUtils.LABLE);
        property = PreUtils.getStringPreference(this, PreUtils.PROPERTY);
        detail = PreUtils.getStringPreference(this, PreUtils.DETAIL);
        name = editTitle.getText().toString().trim();
        goods_price = editPrices.getText().toString().trim();
        quantity = editNums.getText().toString().trim();

        // Required-field checks run only in add mode; an edit can be saved with any of these
        // fields empty.
        if (type.equals("add")) {
            if (TextUtils.isEmpty(category_id)) {
                WinToast.toast(this, "请选择商品分类");
                return;
            }
            if (TextUtils.isEmpty(name)) {
                WinToast.toast(this, "请输入商品名称");
                return;
            }
            if (TextUtils.isEmpty(goods_price)) {
                WinToast.toast(this, "请输入商品价格");
                return;
            }
            if (TextUtils.isEmpty(HUtil.ValueOf(editLunchBox))) {
                WinToast.toast(this, "请输入商品餐盒费");
                return;
            }
            if (TextUtils.isEmpty(editWeight.getText().toString())) {
                WinToast.toast(this, "请输入商品重量");
                return;
            }
        }

        if (TextUtils.isEmpty(quantity)) {
            quantity = "0";
        }
        if (TextUtils.isEmpty(category_id)) {
            category_id = "";
        }


        Map<String, String> param = new ArrayMap<>();

        // The grid list is cleared and reused to carry only the main image. That is a new local
        // file if one was chosen, otherwise the existing icon URL in edit mode. In add mode with
        // no main image, the entry is blank.
        imageArrayList.clear();
        DateBeanIMG dateBeanIMG = new DateBeanIMG();

        if (tempFile != null) {
            dateBeanIMG.setImg(tempFile.getPath());
        } else if (productBean != null) {
            dateBeanIMG.setUrl(productBean.getIcon().getOg());
        }

        imageArrayList.add(dateBeanIMG);
        param.put("sessionid", PreUtils.getStringPreference(this, PreUtils.SESSIONID));
        // Sends the image list to the temporary image endpoint. A "[]" response stops the save
        // with a toast; any other response is passed to save unchanged as the "images" value.
        HttpHelper.postString(this, imageArrayList, "https://www.merchant-service.example/merchant/app/store/imgsTemp", param,
                "AddCommondityActivity", new HttpHelper.HttpResult() {
                    @Override
                    public void onSuccess(String result) {
                        if (result.equals("[]")) {
                            WinToast.toast(getApplicationContext(), "您还没有添加轮播图");
                        } else {
                            save(result);
                        }
                    }
                });
    }

    /**
     * Builds the product form from the fields gathered in upLoad and posts it.
     */
    private void save(String result) {
        Map<String, String> param = new ArrayMap<>();
        param.put("sessionid", PreUtils.getStringPreference(this, PreUtils.SESSIONID));
        // Sending an id turns the request into an update of that product; add mode omits it.
        if (type.equals("edit")) {
            param.put("id", id);
        }
        param.put("category_id", category_id);
        param.put("name", name);
        param.put("goods_price", goods_price);
        // Empty discount fields are sent as "0".
        param.put("limit_number", TextUtils.isEmpty(HUtil.ValueOf(editGoodsDiscountNumber)) ? "0" : HUtil.ValueOf(editGoodsDiscountNumber));
        param.put("discount", TextUtils.isEmpty(HUtil.ValueOf(editGoodsDiscount)) ? "0" : HUtil.ValueOf(editGoodsDiscount));
        param.put("is_limited", is_limited + "");
        param.put("quantity", quantity);
        param.put("images", result);
        // is_must is encoded as "1" for on and "2" for off.
        param.put("is_must", switch_isMust.isChecked() ? "1" : "2");
        param.put("detail", detail);
        param.put("description", commondityIntro);
        param.put("tags", lable);
        param.put("weight", HUtil.ValueOf(editWeight));
        param.put("lunch_box_fee", HUtil.ValueOf(editLunchBox));
        // The stored spec JSON is reshaped before sending, see getPropertyJson.
        param.put("property", getPropertyJson(property));
        // tempFile is attached under the "icon" part and is still null when no new main image was
        // chosen.
        HttpHelper.postString(this, tempFile, "icon", "https://www.merchant-service.example/merchant/app/product/addProduct", param,
                "AddCommondityActivity", new HttpHelper.HttpResult() {
                    @Override
                    public void onSuccess(String result) {
                        // Clears the shared values only after the server accepts the save, then
                        // closes the screen.
                        PreUtils.saveStringPreference(getApplicationContext(), PreUtils.LABLE, null);
                        PreUtils.saveStringPreference(getApplicationContext(), PreUtils.PROPERTY, null);
                        PreUtils.saveStringPreference(getApplicationContext(), PreUtils.DETAIL, null);


                        WinToast.toast(getApplicationContext(), "保存成功");
                        finish();
                    }
                });
    }

    /**
     * Converts each spec object into a map with the keys property (taken from property_ios),
     * price, is_limited, quantity and weight, then serialises the list with MethodUtils. Example:
     * one entry with property_ios "L" and price "9" becomes a single map carrying those values.
     */
    private String getPropertyJson(String listString) {
        ArrayList<Map<String, Object>> mapList = new ArrayList<Map<String, Object>>();
        mapList.removeAll(mapList);

        try {
            JSONArray ja = new JSONArray(listString);
            for (int j = 0; j < ja.length(); j++) {
                JSONObject jo = ja.getJSONObject(j);
                Map<String, Object> map = new HashMap<>();
                map.put("property", jo.getString("property_ios"));
                map.put("price", jo.getString("price"));
                map.put("is_limited", jo.getString("is_limited"));
                map.put("quantity", jo.getString("quantity"));
                map.put("weight", jo.getString("weight"));
                mapList.add(map);
            }
        } catch (JSONException e) {
            // On a JSONException, only the entries parsed before the error are serialised.
            e.printStackTrace();
        }
        // Also overwrites the property field with the converted JSON, so the field no longer holds
        // the raw preference value after a save attempt.
        property = MethodUtils.getMapToJson(mapList);
        return property;
    }
}
