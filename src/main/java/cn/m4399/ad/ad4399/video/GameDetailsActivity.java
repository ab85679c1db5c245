/*
 * Shows a game ad's detail page. onCreate reads a serialized video material from the launch
 * Intent, sets the layout and starts the enter transition. Once that transition ends, bindActions
 * wires the buttons and bindDetails fills in the icon, name, size, download count, labels, up to
 * five screenshot thumbnails and the action button. Tapping a thumbnail opens a full-screen
 * ViewPager over every screenshot URL. The back key or a tap on a page closes that gallery, and a
 * later back press exits the page. screenShots is set in bindDetails before any thumbnail exists,
 * so the gallery never reads it unset.
 */
package cn.m4399.ad.ad4399.video;

import android.os.Bundle;
import android.support.annotation.DimenRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.m4399.ad.R;
import cn.m4399.ad.advert.action.TargetApk;
import cn.m4399.ad.support.ConnectivityCheck;
import cn.m4399.ad.support.LayoutInflaterProvider;
import cn.m4399.ad.support.ResourceProvider;
import cn.m4399.ad.support.SdkEnvironment;
import cn.m4399.ad.support.serialize.SerializableJSONArray;
import cn.m4399.ad.support.transition.Transitions;

import com.android.volley.toolbox.NetworkImageView;

import org.json.JSONArray;

/**
 * 游戏广告详情页
 */
public class GameDetailsActivity extends FragmentActivity {

    /**
     * 启动 Intent 中视频物料的键。
     */
    public static final String EXTRA_MATERIAL = "material";

    /**
     * 视频物料。
     */
    private VideoMaterial4399 material;

    /**
     * 截图列表。内容为图片的 URL
     */
    private SerializableJSONArray screenShots;

    /**
     * 游戏截图浏览。
     */
    private ViewPager screenshotGallery;

    /**
     * 切换到指定位置的屏幕截图。
     *
     * @param position 截图下标。
     */
    private void showScreenshotAt(int position) {

        // The gallery is built on the first thumbnail tap only. Later taps reuse the same
        // ViewPager and adapter, so the page listener is attached once.
        if (screenshotGallery == null) {
            screenshotGallery = findViewById(R.id.m4399ad_id_target_screenshot_gallery);
            screenshotGallery.setAdapter(new ScreenshotAdapter());
            screenshotGallery.addOnPageChangeListener(new PageChangeListener());
        }

        openGallery(position);
    }

    /**
     * 返回键的处理。
     */
    @Override
    public void onBackPressed() {

        // Back closes an open gallery first and exits only when no gallery is showing. The content
        // and close button are hidden before the exit transition starts.
        if (isGalleryShowing()) {
            hideGallery();
        } else {
            findViewById(R.id.m4399ad_id_ll_detail_content).setVisibility(View.INVISIBLE);
            findViewById(R.id.m4399ad_id_close_page_or_dialog).setVisibility(View.INVISIBLE);

            Transitions.exit(this, 150L);
        }
    }

    /**
     * The gallery counts as open only while its container is VISIBLE. hideGallery sets it to GONE,
     * so the next back press takes the exit path.
     */
    private boolean isGalleryShowing() {
        return findViewById(R.id.m4399ad_id_fl_target_screenshot_container).getVisibility() == View.VISIBLE;
    }

    /**
     * Passing false to setCurrentItem jumps straight to the tapped page without scrolling past
     * earlier pages. If that page is already current, no page-selected event fires, so the
     * indicator is set here directly.
     */
    private void openGallery(int position) {
        findViewById(R.id.m4399ad_id_fl_target_screenshot_container).setVisibility(View.VISIBLE);
        screenshotGallery.setCurrentItem(position, false);
        screenshotGallery.startAnimation(AnimationUtils.loadAnimation(SdkEnvironment.getAppContext(), R.anim.m4399ad_anim_fade_in));

        updateIndicator(position);
    }

    /**
     * The container is hidden at once, and the fade-out animation is started on the pager.
     */
    private void hideGallery() {
        findViewById(R.id.m4399ad_id_fl_target_screenshot_container).setVisibility(View.GONE);
        screenshotGallery.startAnimation(AnimationUtils.loadAnimation(SdkEnvironment.getAppContext(), R.anim.m4399ad_anim_fade_out));
    }

    /**
     * The total comes from the full screenshot array, not the five thumbnails. For example,
     * position 0 with 8 screenshots passes 1 and 8 to the format string.
     */
    private void updateIndicator(int position) {

        TextView indicator = findViewById(R.id.m4399ad_id_target_screenshot_indicator);

        indicator.setText(getString(R.string.m4399ad_fmt_target_gallery_indicator,
                position + 1, screenShots.length()));
    }

    // 创建界面元素。
    // ///////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 获取 dimen 对应的像素尺寸。
     *
     * @param dimenRes dimens.xml 中 dimen 的资源 id。
     * @return 像素尺寸。
     */
    private int getDimen(@DimenRes int dimenRes) {
        // Converts through the shared ResourceProvider resources, rounding the dimen to whole
        // pixels.
        return ResourceProvider.getResources().getDimensionPixelSize(dimenRes);
    }

    /**
     * Builds one page for each URL in the full screenshot array, including any beyond the fifth
     * thumbnail. Each page is a newly inflated NetworkImageView, and that view is also the key
     * object returned from instantiateItem, which is why isViewFromObject compares by identity.
     */
    private class ScreenshotAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return screenShots.length();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            NetworkImageView imageView = (NetworkImageView) inflateView(
                    R.layout.m4399ad_iv_target_screenshot_overall);
            imageView.setImageUrl(screenShots.optString(position), SdkEnvironment.getImageLoader());
            // Tapping any full-size page closes the whole gallery.
            imageView.setOnClickListener(new CloseGalleryAction());
            container.addView(imageView);

            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The object is the image view that instantiateItem returned, so it can be removed
            // directly.
            container.removeView((View) object);
        }
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the "n / total" indicator in step with swipes, using the same 1-based
            // numbering as openGallery.
            updateIndicator(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    private class CloseGalleryAction implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            hideGallery();
        }
    }

    /**
     * 将所给id的Layout加载为{@code View}, 统一经过这里加载.
     *
     * @param layoutId Layout id(e.g: R.layout.id).
     */
    private View inflateView(@LayoutRes int layoutId) {
        // With a null parent and attach set to false, the inflated root is returned unattached.
        // Callers therefore supply their own layout params when adding it to a container.
        return LayoutInflaterProvider.getInflater().inflate(layoutId, null, false);
    }

    /**
     * 格式化下载量
     *
     * @param downloadAmount 下载量，单位为 次。
     * @return 格式化后的下载量。
     */
    private String formatDownloadAmount(long downloadAmount) {

        // Counts below 10000 are passed as the raw number. Larger counts are divided by 10000 as a
        // double, so 25000 becomes 2.5 for the 10k format.
        if (downloadAmount < 10000) {
            return getString(R.string.m4399ad_fmt_target_download_amount_1, downloadAmount);
        } else {
            return getString(R.string.m4399ad_fmt_target_download_amount_10k,
                    (double) downloadAmount / 10000);
        }
    }

    /**
     * 根据是否为 landscape，创建不同的 LinearLayout.LayoutParams。
     *
     * @param position 当前下标，对应当前创建的布局所在的位置。
     * @return {@code LinearLayout.LayoutParams}.
     */
    private LinearLayout.LayoutParams createScreenshotParams(int position) {

        int w, h;

        // Thumbnail width and height come from separate landscape or portrait dimens, depending on
        // the current orientation of this activity.
        if (ConnectivityCheck.isLandscape(this)) {
            w = getDimen(R.dimen.m4399ad_iv_target_screenshot_w_landscape);
            h = getDimen(R.dimen.m4399ad_iv_target_screenshot_h_landscape);
        } else {
            w = getDimen(R.dimen.m4399ad_iv_target_screenshot_w_portrait);
            h = getDimen(R.dimen.m4399ad_iv_target_screenshot_h_portrait);
        }

        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(w, h);
        // Every thumbnail gets a right margin except the one at the last index of the full array.
        // For example, with 3 screenshots, indices 0 and 1 get a margin and index 2 does not.
        if (position != screenShots.length() - 1) {
            param.rightMargin = getDimen(R.dimen.m4399ad_iv_target_screenshot_margin);
        }

        return param;
    }

    // 绑定事件。
    // ///////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 绑定详情界面的点击事件。
     */
    final void bindActions() {

        // The close button goes through onBackPressed, so it closes an open gallery before it can
        // exit the page.
        findViewById(R.id.m4399ad_id_close_page_or_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ((Button) findViewById(R.id.m4399ad_id_btn_ad_action)).setText(material.getAdAction().getActionText());
        findViewById(R.id.m4399ad_id_btn_ad_action).setOnClickListener(new OpenTargetAction());
    }

    /**
     * 打开广告对应的页面，进行下载或跳转。
     */
    private class OpenTargetAction implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Hands the download or jump to the material, with this activity as the context.
            material.onAdAction(GameDetailsActivity.this);
        }
    }

    /**
     * 绑定详情信息。
     */
    final void bindDetails() {

        // screenShots is assigned here. The adapter, the indicator and createScreenshotParams all
        // read it, so this must come before any thumbnail is added.
        TargetApk adAction = material.getAdAction();
        screenShots = adAction.getScreenShots();

        // 游戏 Logo 和信息。
        NetworkImageView iconImg = findViewById(R.id.m4399ad_id_iv_target_icon);
        iconImg.setImageUrl(adAction.getIconUrl(), SdkEnvironment.getImageLoader());

        // 游戏名称和简述。
        ((TextView) findViewById(R.id.m4399ad_id_tv_target_name)).setText(adAction.getAppName());
        ((TextView) findViewById(R.id.m4399ad_id_tv_target_desc)).setText(adAction.getLongDesc());

        // 游戏安装包大小和下载量。
        ((TextView) findViewById(R.id.m4399ad_id_tv_target_apk_size)).setText(
                getString(R.string.m4399ad_fmt_target_apk_size,
                        ((float) adAction.getSizeInByte() / 1048576))); // 这里的单位把 1048576 取为 1MB。
        ((TextView) findViewById(R.id.m4399ad_id_tv_target_download_amount)).setText(
                formatDownloadAmount(adAction.getAmountDownload()));

        // Label 列表。
        JSONArray labels = adAction.getLabels();
        LinearLayout container = findViewById(R.id.m4399ad_id_ll_target_labels_container);
        // Each label becomes its own wrap-content TextView with a right margin. An empty label
        // array adds nothing.
        for (int i = 0; i < labels.length(); ++i) {
            String labelText = labels.optString(i);
            TextView labelView = (TextView) inflateView(R.layout.m4399ad_tv_target_label);
            labelView.setText(labelText);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.rightMargin = getDimen(R.dimen.m4399ad_iv_target_label_margin);
            container.addView(labelView, params);
        }

        // 游戏截屏。
        LinearLayout screenshotContainer = findViewById(
                R.id.m4399ad_id_ll_target_screenshot_container);
        // With no screenshots, the whole thumbnail row is hidden instead of left empty.
        if (screenShots.length() == 0) {
            screenshotContainer.setVisibility(View.GONE);
        } else {
            // 最多显示 5 张以内。
            for (int i = 0; i < screenShots.length() && i < 5; ++i) {
                String thumbnailUrl = screenShots.optString(i);
                NetworkImageView thumbnail = (NetworkImageView) inflateView(
                        R.layout.m4399ad_iv_target_screenshot_thumbnail);
                thumbnail.setImageUrl(thumbnailUrl, SdkEnvironment.getImageLoader());

                // A final copy of the index is captured, so each thumbnail opens the gallery at
                // its own position.
                final int position = i;
                thumbnail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showScreenshotAt(position);
                    }
                });

                screenshotContainer.addView(thumbnail, createScreenshotParams(i));
            }
        }

        // 游戏描述。
        ((TextView) findViewById(R.id.m4399ad_id_tv_target_desc_title)).setText(
                R.string.m4399ad_target_desc_title);
        ((TextView) findViewById(R.id.m4399ad_id_tv_target_desc)).setText(Html.fromHtml(adAction.getLongDesc()));

        // The action button is shown only after all the details have been bound.
        findViewById(R.id.m4399ad_id_btn_ad_action).setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The material is read before anything else. bindActions and bindDetails rely on it later.
        material = (VideoMaterial4399) getIntent().getSerializableExtra(EXTRA_MATERIAL);
        setContentView(R.layout.m4399ad_activity_game_details);
        // Binding is deferred until the enter animation ends, through TransitionEndListener.
        Transitions.enter(this, new TransitionEndListener(this));
    }
}
