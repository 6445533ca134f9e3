/*
 * Shows one item passed in the Intent: a homework when the "nhn" extra is 2, otherwise a news
 * object under "new". The screen shows its title, time and publisher, an HTML body in a WebView,
 * and a swipeable pager of its images. initViewById binds the views, builds the image pager from
 * the item's semicolon-separated URLs and captures shareUrl. initActionBarTitle turns the menu
 * button into a share button that uses shareUrl. initValue fills the text and web content, and
 * doAction opens UnReadActivity with the stored news and newsId.
 */
package com.bramevia.tea.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bramevia.tea.R;
import com.bramevia.tea.base.BaseTitleActivity;
import com.bramevia.tea.fragment.ImageNewsDetailFragment;
import com.bramevia.tea.models.Homework;
import com.bramevia.tea.models.New;
import com.bramevia.tea.models.UnRead;
import com.bramevia.tea.share.ShareDialog;
import com.bramevia.tea.utils.DateUtils;

import java.util.ArrayList;

public class DetailActivity extends BaseTitleActivity {

    @BindView(R.id.tv_detail)
    TextView tvDetailTitle;
    @BindView(R.id.vp_detail)
    ViewPager vpDetail;

    @BindView(R.id.tv_detail_time)
    TextView tvDetailTime;
    @BindView(R.id.tv_detail_yuanzhang)
    TextView tvTeacherName;
    @BindView(R.id.webView)
    WebView webView;

    /**
     * Looked up by hand rather than bound, and shows the current page number against the total.
     */
    private TextView indicator;
    /**
     * Set only on the non-homework branch of initViewById, and read by doAction.
     */
    private New news;
    private ArrayList<UnRead> unreadList;
    private String shareUrl;
    private int sourceType;
    /**
     * Filled from the "id" extra (default 0) in the two news branches of initValue, then forwarded
     * by doAction.
     */
    private int newsId;

    @Override
    public int getContentView() {
        return R.layout.activity_detail;
    }

    @Override
    public void initViewById() {
        ButterKnife.bind(this);
        indicator= (TextView) findViewById(R.id.tv_detail_indicator);
        String imageUrls = "";
        // An "nhn" value of 2 selects the homework extra; any other value, including the default 0
        // when the extra is absent, reads the "new" extra.
        if (getIntent().getIntExtra("nhn",0) == 2){
            Homework home=getIntent().getParcelableExtra("homework");
            imageUrls = home.getImageUrls();
            shareUrl=home.getShareUrl();
        }else {
            imageUrls = ((New) getIntent().getParcelableExtra("new")).getImageUrls();
            news = getIntent().getParcelableExtra("new");
            shareUrl=news.getShareUrl();
        }
        ArrayList<String> urlStrings = new ArrayList<String>();
        // A null URL string leaves the list empty, so the adapter count is 0 and the indicator is
        // blanked. String.split drops trailing empty pieces, so "a;b;" yields two pages.
        if (imageUrls != null) {
            String[] urls = imageUrls.split(";");
            for (int i = 0; i < urls.length; i++) {
                urlStrings.add(urls[i]);
            }
        }
        ImagePagerAdapter imagePagerAdapter = new ImagePagerAdapter(getSupportFragmentManager(), urlStrings);
        vpDetail.setAdapter(imagePagerAdapter);

        // The text is formatted before the count check. With 3 images the format receives 1 and 3,
        // but it is only shown when the count is above 0.
        String indicatorText = getString(R.string.viewpager_indicator, 1, vpDetail.getAdapter().getCount());
        if(vpDetail.getAdapter().getCount() > 0) {
            indicator.setText(indicatorText);
        } else {
            indicator.setText("");
        }
        vpDetail.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Rebuilds the indicator with a 1-based page number: selecting index 2 of 3 images
                // passes 3 and 3.
                if(vpDetail.getAdapter().getCount() > 0) {
                    String indicatorText = getString(R.string.viewpager_indicator, i + 1, vpDetail.getAdapter().getCount());

                    indicator.setText(indicatorText);

                    vpDetail.setCurrentItem(i);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void initActionBarTitle() {
        menuButton.setVisibility(View.GONE);
        titleName.setText(getString(R.string.detail));
        spinnerView.setVisibility(View.GONE);
        menuButton.setImageResource(R.drawable.share);
        menuButton.setVisibility(View.VISIBLE);
        menuButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // The share label depends on "nhn": 2 gives homework, 1 gives campus news, and
                // anything else keeps class notice.
                String type = "班级通知";
                int nhn = getIntent().getIntExtra("nhn",0);
                if (nhn == 2){
                    type="家庭作业";
                }else if (nhn ==1){
                    type="校园新闻";
                }
                ShareDialog.shareLink(shareUrl,"乐学堂","我分享一个"+type).show(getSupportFragmentManager(),null);
            }
        });
    }

    @Override
    public void initValue() {
        // Enables JavaScript and DOM storage so that scripts in the item's HTML body can run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);// 使用当前WebView处理跳转
                return false;
            }
        });
        // There are three branches: 2 is homework, 1 is news with the unread menu text hidden, and
        // any other value is news with the unread menu text shown.
        if (getIntent().getIntExtra("nhn",0) == 2){
            Homework home=getIntent().getParcelableExtra("homework");
            tvDetailTitle.setText(home.getTitle());
            tvDetailTime.setText(DateUtils.MMDDHHMM(home.getDate()));
            tvTeacherName.setText(home.getPublishName());
            menuTextView.setVisibility(View.GONE);

            // With a null base URL, relative links in the HTML have no site to resolve against.
            webView.loadDataWithBaseURL(null,home.getDescriptionHtml(),"text/html","utf-8",null);
        }else if(getIntent().getIntExtra("nhn", 0) == 1) {
            New n = getIntent().getParcelableExtra("new");
            newsId = getIntent().getIntExtra("id", 0);
            tvDetailTitle.setText(n.getTitle());
            tvTeacherName.setText(n.getTeacherName());
            tvDetailTime.setText(DateUtils.MMDDHHMM(n.getPublishDate()));
            menuTextView.setVisibility(View.GONE);
            menuTextView.setText(getString(R.string.un_read));
            webView.loadDataWithBaseURL(null, n.getDescriptionHtml(), "text/html", "utf-8", null);
        } else {
            New n = getIntent().getParcelableExtra("new");
            newsId = getIntent().getIntExtra("id", 0);
            tvDetailTitle.setText(n.getTitle());
            tvTeacherName.setText(n.getTeacherName());
            tvDetailTime.setText(DateUtils.MMDDHHMM(n.getPublishDate()));
            menuTextView.setVisibility(View.VISIBLE);
            menuTextView.setText(getString(R.string.un_read));
            webView.loadDataWithBaseURL(null, n.getDescriptionHtml(), "text/html", "utf-8", null);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void doAction() {
        // Passes news and newsId as they stand; both are filled only on the news paths.
        Intent intent = new Intent(this, UnReadActivity.class);
        intent.putExtra("new", news);
        intent.putExtra("id", newsId);
        startActivity(intent);
    }

    /**
     * A state pager adapter that creates one fragment per image URL. It can drop fragments for
     * pages that are off-screen.
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {
        public ArrayList<String> imageUrls;
        public ImagePagerAdapter(FragmentManager fm, ArrayList<String> imageUrls) {
            super(fm);
            this.imageUrls = imageUrls;
        }

        @Override
        public Fragment getItem(int i) {

            // Each fragment receives its own URL, the full list and its index.
            return ImageNewsDetailFragment.newInstance(imageUrls.get(i), imageUrls, i);
        }

        @Override
        public int getCount() {
            // The null check keeps getCount at 0 instead of throwing.
            return imageUrls == null ? 0 : imageUrls.size();
        }
    }

}
