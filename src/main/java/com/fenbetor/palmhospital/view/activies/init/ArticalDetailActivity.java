/*
 * Shows one article by id: the id from the intent extra is posted to the article service, and the
 * returned HTML content is rendered in a WebView that the companion ViewBinding class fills in.
 * When a logged-in user has a non-empty web user id, a second request reports the view of that
 * article, and its reply is ignored.
 */
package com.fenbetor.palmhospital.view.activies.init;

import android.webkit.WebView;

import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.User;
import com.fenbetor.palmhospital.prescent.manager.UserManager;
import com.fenbetor.palmhospital.remote.BaseObserver;
import com.fenbetor.palmhospital.remote.RequestBodyBuilder;
import com.fenbetor.palmhospital.remote.RxSchedulers;
import com.fenbetor.palmhospital.remote.ServiceFactory;
import com.fenbetor.palmhospital.remote.entitys.ArticalDetailEntity;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import okhttp3.RequestBody;

public class ArticalDetailActivity extends BaseActivity {

    WebView mWebView;

    @Override
    protected int setContentLayoutId() {
        return R.layout.activity_artical_detail;
    }

    @Override
    protected String setTitle() {
        return "新闻详情";
    }

    @Override
    protected void initView() {
        showBodyView(BodyView.CONTENT_VIEW);
        // Null when the extra is absent; it is still sent as the "id" parameter of both requests.
        String id = getIntent().getStringExtra("extract_artical_detail_id");
        loadData(id);
        User user = UserManager.getInstance().getUser();
        // mWebView must already be bound by this point, since initView dereferences it directly.
        mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        // The view report is skipped for guests and for users whose web user id is null or empty;
        // for example, an id of "" sends no request.
        if (user != null && user.getWebUserId() != null && !user.getWebUserId().isEmpty()) {
            setDetailClick(id, user.getWebUserId());
        }

    }

    private void loadData(String id) {
        RequestBody body = new RequestBodyBuilder()
                .addParams("id", id)
                .build();
        ServiceFactory.getArticalListService()
                .getDetail(body)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<ArticalDetailEntity>() {
                    @Override
                    protected void onHandleSuccess(ArticalDetailEntity entity) {
                        // Renders the article's HTML body from the response string itself rather
                        // than from a URL.
                        mWebView.loadData(entity.getContent(), "text/html; charset=UTF-8", null);
                    }
                });
    }

    /**
     * Sends the article id, the user's web id and the fixed client type "app". The success
     * callback is empty, so the reply has no effect on the screen.
     */
    private void setDetailClick(String id, String userId) {
        okhttp3.RequestBody body = new RequestBodyBuilder()
                .addParams("id", id)
                .addParams("userid", userId)
                .addParams("browertype", "app")
                .build();
        ServiceFactory.getArticalListService()
                .clickDetail(body)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<ArticalDetailEntity>() {
                    @Override
                    protected void onHandleSuccess(ArticalDetailEntity entity) {

                    }
                });
    }

    /**
     * Enabling ButterKnife is what lets ArticalDetailActivity_ViewBinding assign mWebView.
     */
    @Override
    protected boolean butterKnifeEnable() {
        return true;
    }
}
