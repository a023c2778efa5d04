/*
 * Shows a full-screen, swipeable gallery of the image URLs passed in the launching Intent under
 * "pics", opening at the page given by "index". onCreate reads those extras and builds the pager
 * through initView, init and setListener, in that order, then adds one dot indicator per image.
 * Each page the adapter creates comes from setViewPagerItem, which stores that page's PhotoView
 * and progress view in photosArr and jindus at its position. The page-change listener reuses those
 * arrays to redisplay the selected image, from Universal Image Loader's disc cache when a cached
 * file exists and otherwise from the URL with a percentage progress.
 */
package com.branetra.marsmerchant.view.activity.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.application.MerchantApplication;
import com.branetra.marsmerchant.photolook.MutipleTouchViewPager;
import com.branetra.marsmerchant.photolook.PhotoView;
import com.branetra.marsmerchant.photolook.TasksCompletedView_jindu;
import com.branetra.marsmerchant.view.base.BaseActivty;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.util.List;

public class PicActivity extends BaseActivty {
    private PhotoView photoView;
    private MutipleTouchViewPager vpPhotos;
    private ViewGroup group;
    /**
     * Dot indicators, one per image and in the same order as imgs.
     */
    private ImageView[] tips;
    private SamplePagerAdapter mSamplePagerAdapter;
    private List<String> imgs;
    /**
     * Position of the page being shown, starting from the "index" extra.
     */
    private int index=0;
    /**
     * Sized in init, but an entry is filled only when setViewPagerItem builds that page; until
     * then it is null.
     */
    private PhotoView[] photosArr;
    private TasksCompletedView_jindu[] jindus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        //去除系统标志栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The no-title request and the full-screen flag both come before setContentView, because
        // Android requires window features to be requested before content is set.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pic);
        Intent intent = this.getIntent();
        // imgs must be non-null, since init and the dot loop below both call imgs.size().
        imgs = this.getIntent().getStringArrayListExtra("pics");
        index = intent.getIntExtra("index", 0);
        // initView must run first so that vpPhotos exists, and init allocates the per-page arrays
        // before the adapter can build any page.
        initView();
        init();
        setListener();

        //设置底部小黑点，使用时请把底部的小黑点其布局文件布置好，否则顾客看不到轮播图的位置
        tips = new ImageView[imgs.size()];
        // For 3 images with index 1, the dots get dian2, dian1, dian2.
        for (int i = 0; i < tips.length; i++) {
            ImageView imageView = new ImageView(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // These margins are raw pixels, not density-independent units.
            layoutParams.leftMargin = 10;
            layoutParams.rightMargin = 10;
            imageView.setLayoutParams(layoutParams);
            tips[i] = imageView;
            if (i == index) {
                tips[i].setBackgroundResource(R.drawable.dian1);
            } else {
                tips[i].setBackgroundResource(R.drawable.dian2);
            }
            group.addView(imageView);
        }
    }

    private void initView() {
        vpPhotos = (MutipleTouchViewPager) findViewById(R.id.vpPhotos);
        group = (ViewGroup) findViewById(R.id.viewGroup);
        // The gap between neighbouring pages comes from the activity_horizontal_margin dimension.
        vpPhotos.setPageMargin(getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin));
    }

    private void init() {
        photosArr = new PhotoView[imgs.size()];
        jindus = new TasksCompletedView_jindu[imgs.size()];
        // The adapter is created only once, so a repeated init keeps the existing one.
        if (mSamplePagerAdapter == null) {
            mSamplePagerAdapter = new SamplePagerAdapter(imgs,this);
        }
        // Keeps up to two pages on each side of the current one instantiated.
        vpPhotos.setOffscreenPageLimit(2);
        vpPhotos.setAdapter(mSamplePagerAdapter);
        // The listener is attached only later, in setListener, so the starting page's image is
        // loaded by setViewPagerItem alone, not by onPageSelected.
        vpPhotos.setCurrentItem(index);
    }


    private void setListener() {//对viewpager的监听，切换图片时更新小黑点并加载图片
        vpPhotos.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // i is already a page position, so the modulo leaves it unchanged: with 4 images,
                // page 3 selects dot 3.
                setImageBackground(i % imgs.size());
                index = i;
                // pos is captured for the progress callback, so it updates the progress view of
                // the page that started the load even if index changes before the callback fires.
                final int pos = index;
                String img_path = imgs.get(index);
                // isEmpty is also true for null, so a null entry becomes "" before the cache
                // lookup.
                if(TextUtils.isEmpty(img_path)){
                    img_path = "";
                }
                File file = ImageLoader.getInstance().getDiscCache().get(img_path);
                String path = file.getPath();
                File file2 = new File(path);
                if(file2!=null &&file2.exists()){
                    Log.i("toby",i+"----"+index);
                    jindus[index].setVisibility(View.GONE);
                    ImageLoader.getInstance().displayImage("file://"+path, photosArr[index]);
                }else{
                    ImageLoader.getInstance().displayImage(img_path, photosArr[index], MerchantApplication.getOptions(), new SimpleImageLoadingListener(), new ImageLoadingProgressListener() {
                        @Override
                        public void onProgressUpdate(String imageUri, View view, int Progress, int total) {
                            // The percentage uses integer division: 512 of 2048 gives 25.
                            Log.i("toby","进度："+Progress+"总数："+total+" ---"+Progress*100/total);
                            jindus[pos].setProgress(Progress*100/total);
                            if(Progress*100/total>=100){
                                jindus[pos].setVisibility(View.GONE);
                            }
                        }
                    });
                }
                index = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    private void setImageBackground(int selectItems) {//更改小黑点的背景
        // Only the dot at selectItems gets dian1; a value outside the range leaves every dot as
        // dian2.
        for (int i = 0; i < tips.length; i++) {
            if (i == selectItems) {
                tips[i].setBackgroundResource(R.drawable.dian1);
            } else {
                tips[i].setBackgroundResource(R.drawable.dian2);
            }
        }
    }

    /**
     * getCount reads images, while the page views themselves come from the enclosing activity's
     * setViewPagerItem.
     */
    public class SamplePagerAdapter extends PagerAdapter {
        private List<String> images;
        /**
         * notifyDataSetChanged sets this to the page count, and getItemPosition then answers
         * POSITION_NONE that many times so the pager discards and rebuilds its pages.
         */
        private int mChildCount = 0;
        private Activity context;

        public SamplePagerAdapter(List<String> images,Activity context) {
            this.images = images;
            this.context = context;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // The returned view is also the page's key object: isViewFromObject compares by
            // identity, and destroyItem removes this same view.
            View myView = setViewPagerItem(PicActivity.this, position);
            container.addView(myView, FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            return myView;
        }

        @Override
        public void notifyDataSetChanged() {
            mChildCount = getCount();
            super.notifyDataSetChanged();
        }


        @Override
        public int getItemPosition(Object object) {
            // Once the count reaches zero, the default answer (POSITION_UNCHANGED) applies again.
            if (mChildCount > 0) {
                mChildCount--;
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    // 设置滑动item
    private View setViewPagerItem(Context context, int position) {
        // The button is handed to the PhotoView; its click closes the screen with the zoomout exit
        // animation.
        Button btn = new Button(PicActivity.this);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(0,R.anim.zoomout);
            }
        });
        // The field is overwritten for every page built, so only photosArr keeps a reference to
        // each page's PhotoView.
        photoView = new PhotoView(context,btn);
        Log.i("mylog", "缓存页面：" + position);
        View view = View.inflate(context, R.layout.pic_view, null);
        final FrameLayout framelayout = (FrameLayout) view.findViewById(R.id.framelayout);
        final TasksCompletedView_jindu jindu = (TasksCompletedView_jindu) view.findViewById(R.id.jindu);
        // Reset to 0 because the percentage shown depends only on later progress callbacks.
        jindu.setProgress(0);
        // Inserted at child 0 so the progress view, drawn later by the FrameLayout, stays on top
        // of the photo.
        framelayout.addView(photoView,0);
        String img_path = imgs.get(position);
        if(TextUtils.isEmpty(img_path)){
            img_path = "";
        }
        File file = ImageLoader.getInstance().getDiscCache().get(img_path);
        String path = file.getPath();
        File file2 = new File(path);
        if(file2!=null && file2.exists()){
            jindu.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage("file://"+path, photoView);
        }else{
            // The progress view stays hidden until the first progress callback makes it visible,
            // and it hides again at 100.
            jindu.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage(img_path, photoView, MerchantApplication.getOptions(), new SimpleImageLoadingListener(), new ImageLoadingProgressListener() {
                @Override
                public void onProgressUpdate(String imageUri, View view, int Progress, int total) {
                    Log.i("toby","进度："+Progress+"总数："+total+" ---"+Progress*100/total);
                    jindu.setVisibility(View.VISIBLE);
                    jindu.setProgress(Progress*100/total);
                    if(Progress*100/total>=100){
                        jindu.setVisibility(View.GONE);

                    }
                }
            });
        }
        // Recorded so onPageSelected can reload this position into the same views.
        photosArr[position] = photoView;
        jindus[position] = jindu;
        return framelayout;
    }

    /**
     * A back-key press closes the screen with the same zoomout exit used by the page button.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // 按下返回键
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            overridePendingTransition(0,R.anim.zoomout);
        }
        // The event still goes to the default dispatch after finishing.
        return super.dispatchKeyEvent(event);
    }
}
