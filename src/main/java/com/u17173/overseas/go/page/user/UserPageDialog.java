/*
 * Shows the SDK's account pages (login, register, password, email binding, hints and agreement)
 * inside one dialog, inflating each page lazily from a ViewStub in one layout. newInstance sets
 * the window and start page; onCreate sets the layout, builds one PageContext per type in
 * initView, then start opens the first page. Navigation is a stack of page type ints: start pushes
 * and shows a page, back pops and reshows the previous one with a result bundle, and an empty
 * stack closes the dialog. Pages get this dialog as their PageManager for navigation, loading and
 * closing.
 */
package com.u17173.overseas.go.page.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.u17173.overseas.go.page.user.account.AccountManagePage;
import com.u17173.overseas.go.page.user.account.email.BindEmailPage;
import com.u17173.overseas.go.page.user.agreement.UserAgreementPage;
import com.u17173.overseas.go.page.user.hint.BindEmailHintPage;
import com.u17173.overseas.go.page.user.hint.RemoveAccountHintPage;
import com.u17173.overseas.go.page.user.login.LoginPage;
import com.u17173.overseas.go.page.user.login.SimpleLoginPage;
import com.u17173.overseas.go.page.user.password.forget.ForgetPasswordCaptchaPage;
import com.u17173.overseas.go.page.user.password.forget.ForgetPasswordPage;
import com.u17173.overseas.go.page.user.password.modify.ModifyPasswordPage;
import com.u17173.overseas.go.page.user.register.RegisterPage;
import com.u17173.overseas.go.widget.OG173ProgressDialog;
import com.u17173.page.dialog.Page;
import com.u17173.page.dialog.PageContext;
import com.u17173.page.dialog.PageManager;
import com.u17173.page.dialog.util.ResUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

public class UserPageDialog extends Dialog implements PageManager {

    /**
     * One PageContext per page type, filled in initView; showPage uses its keys to decide which
     * pages to show or hide.
     */
    public Map<Integer, PageContext> mPageMap = new HashMap<>();
    public Handler mHandler;
    /**
     * Page types in navigation order; the top is the visible page, and one type may appear more
     * than once.
     */
    public Stack<Integer> mPageStack = new Stack<>();
    /**
     * Mirrors setCancelable so pages can read it through dialogCancelable.
     */
    public boolean mDialogCancelable = true;
    /**
     * Read only when onCreate runs, which opens this page first.
     */
    public int mStartPageType;
    public ViewGroup mVgPageContainer;
    public OG173ProgressDialog mLoadingView;

    public UserPageDialog(@NonNull final Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Each page receives this dialog as its manager; an unknown type throws
     * IllegalArgumentException rather than returning null.
     */
    private Page createPage(int pageType) {
        Page page = null;
        switch (pageType) {
            case UserPageType.LOGIN:
                page = new LoginPage(this);
                break;
            case UserPageType.REGISTER:
                page = new RegisterPage(this);
                break;
            case UserPageType.FORGET_PASSWORD_CAPTCHA:
                page = new ForgetPasswordCaptchaPage(this);
                break;
            case UserPageType.FORGET_PASSWORD:
                page = new ForgetPasswordPage(this);
                break;
            case UserPageType.ACCOUNT_MANAGE:
                page = new AccountManagePage(this);
                break;
            case UserPageType.BIND_EMAIL:
                page = new BindEmailPage(this);
                break;
            case UserPageType.MODIFY_PASSWORD:
                page = new ModifyPasswordPage(this);
                break;
            case UserPageType.BIND_EMAIL_HINT:
                page = new BindEmailHintPage(this);
                break;
            case UserPageType.REMOVE_ACCOUNT_HINT:
                page = new RemoveAccountHintPage(this);
                break;
            case UserPageType.USER_AGREEMENT:
                page = new UserAgreementPage(this);
                break;
            case UserPageType.SIMPLE_LOGIN:
                page = new SimpleLoginPage(this);
                break;
            default:
                throw new IllegalArgumentException("page type:" + pageType + " not support");

        }
        return page;
    }

    private PageContext createPageContext(String idName) {
        // The id is looked up by name through ResUtil against the owner activity, and findViewById
        // finds the stub only after onCreate has set the content view.
        int vsId = ResUtil.getId(getActivity(), idName);
        PageContext pageContext = new PageContext();
        pageContext.viewStub = findViewById(vsId);
        return pageContext;
    }

    /**
     * Copies the activity's system UI flags onto the dialog window, for example hidden navigation;
     * it returns without change if the owner activity, its window or the dialog window is missing.
     */
    private void hideNavigation() {
        Activity activity = getOwnerActivity();
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        if (getWindow() == null) {
            return;
        }
        View dialogDecorView = getWindow().getDecorView();
        View activityDecorView = activity.getWindow().getDecorView();
        int activityUiOptions = activityDecorView.getSystemUiVisibility();
        dialogDecorView.setSystemUiVisibility(activityUiOptions);
    }

    /**
     * Every type that createPage accepts gets a context here; showPage fails for any type left out
     * of this map.
     */
    private void initView() {
        mVgPageContainer = findViewById(ResUtil.getId(getActivity(), "vgPageContainer"));
        mPageMap.put(UserPageType.LOGIN, createPageContext("vsLogin"));
        mPageMap.put(UserPageType.REGISTER, createPageContext("vsRegister"));//注册账号
        mPageMap.put(UserPageType.FORGET_PASSWORD_CAPTCHA, createPageContext("vsForgetPasswordCaptcha"));
        mPageMap.put(UserPageType.FORGET_PASSWORD, createPageContext("vsForgetPassword"));
        mPageMap.put(UserPageType.ACCOUNT_MANAGE, createPageContext("vsAccountManage"));
        mPageMap.put(UserPageType.BIND_EMAIL, createPageContext("vsBindEmail"));
        mPageMap.put(UserPageType.MODIFY_PASSWORD, createPageContext("vsModifyPassword"));
        mPageMap.put(UserPageType.BIND_EMAIL_HINT, createPageContext("vsBindEmailHint"));
        mPageMap.put(UserPageType.REMOVE_ACCOUNT_HINT, createPageContext("vsRemoveAccountHint"));
        mPageMap.put(UserPageType.USER_AGREEMENT, createPageContext("vsUserAgreement"));
        mPageMap.put(UserPageType.SIMPLE_LOGIN, createPageContext("vsSimpleLogin"));

        // Created once here, so showLoading and hideLoading must not run before onCreate.
        mLoadingView = new OG173ProgressDialog();
    }

    private boolean isNeedHideNavigation() {
        boolean result = false;
        Activity activity = getOwnerActivity();
        if (activity == null) {
            return false;
        }
        if (activity.getWindow() == null) {
            return false;
        }
        View activityDecorView = activity.getWindow().getDecorView();
        // True when either the hide-navigation flag or the layout-hide-navigation flag is set on
        // the activity's decor view.
        if ((activityDecorView.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == View.SYSTEM_UI_FLAG_HIDE_NAVIGATION ||
                (activityDecorView.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION) == View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION)
            result = true;

        return result;
    }

    /**
     * The theme is looked up by the name "GO17173Dialog", and the window is centred with
     * wrap_content width and height.
     */
    public static UserPageDialog newInstance(Activity activity, int startPageType) {
        UserPageDialog userPageDialog = new UserPageDialog(activity, ResUtil.getStyleId(activity, "GO17173Dialog"));
        // The owner activity is needed by getActivity, by every ResUtil lookup and by the
        // navigation flag checks.
        userPageDialog.setOwnerActivity(activity);
        //点击外部不能取消
        userPageDialog.setCanceledOnTouchOutside(false);
        //设置参数，宽高为wrap_content，设置为屏幕中间
        WindowManager.LayoutParams lp = userPageDialog.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;//设置对话框位置
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        userPageDialog.mStartPageType = startPageType;
        return userPageDialog;
    }

    private void showPage(int pageType, Bundle openBundle, Bundle backBundle) {
        // pageType must have been registered in initView; otherwise pageContext is null here.
        PageContext pageContext = mPageMap.get(pageType);

        // On the first visit the page is created, its stub inflated and initArguments run before
        // initView so the view can use them; later visits only pass new arguments.
        if(!pageContext.isInflate) {
            pageContext.page = createPage(pageType);
            if(pageContext.page != null) {
                View pageView = pageContext.viewStub.inflate();
                pageContext.isInflate = true;
                // A ViewStub can be inflated only once, so the reference is dropped and isInflate
                // marks the page as built.
                pageContext.viewStub = null;
                if(openBundle != null) {
                    pageContext.page.initArguments(openBundle);
                }
                pageContext.page.initView(pageView);
            }
        } else if(openBundle != null) {
            pageContext.page.initArguments(openBundle);
        }

        // Shows the target page, delivers any back result after showing it, and hides every other
        // page that has been built; pages never opened are skipped.
        for (Integer key : mPageMap.keySet()) {
            PageContext currentPageContext = mPageMap.get(key);
            if(currentPageContext.page == null) {
                continue;
            }
            // key is unboxed here, so page types are compared by value.
            if (key == pageType) {
                currentPageContext.page.show();
                if(backBundle != null) {
                    currentPageContext.page.onBackResult(backBundle);
                }
            } else {
                currentPageContext.page.hide();
            }
        }
    }

    @Override
    public void dismiss() {
        // When the activity hides its navigation bar, its flags are copied to the dialog window
        // before dismissing.
        if (isNeedHideNavigation()) {
            hideNavigation();
        }
        super.dismiss();
    }

    @Override
    public Activity getActivity() {
        return getOwnerActivity();
    }

    @Override
    public int getPageSize() {
        return mPageStack.size();
    }

    @Override
    public void back(Bundle bundle) {
        // Example: with [LOGIN, REGISTER] on the stack, REGISTER is popped and LOGIN is shown with
        // the bundle as its back result; with only [LOGIN], or an empty stack, the dialog closes.
        if (mPageStack.size() > 0) {
            mPageStack.pop();
            if (mPageStack.size() > 0) {
                int key = mPageStack.peek();
                // No open arguments are passed, so the previous page keeps its earlier arguments
                // and only gets the bundle through onBackResult.
                showPage(key, null, bundle);
                return;
            }
        }
        close();
    }

    @Override
    public void close() {
        dismiss();
    }

    @Override
    public boolean dialogCancelable() {
        return mDialogCancelable;
    }

    @Override
    public void hideLoading() {
        mLoadingView.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResUtil.getLayoutId(getActivity(), "og173_user_pages"));
        initView();
        // The layout and page contexts must exist before start, because showPage looks up and
        // inflates the stubs.
        mHandler = new Handler();
        // 显示界面
        start(mStartPageType, null);
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // The back key is consumed on release and moves through the page stack, closing
                // the dialog only when the stack is empty.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    back(null);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void setCancelable(boolean flag) {
        // Recorded so dialogCancelable can report the same value to pages.
        super.setCancelable(flag);
        mDialogCancelable = flag;
    }

    @Override
    public void showLoading(String message) {
        mLoadingView.setMessage(message);
        mLoadingView.show();
    }

    @Override
    public void start(int pageType, Bundle bundle) {
        // The type is pushed before the page is shown; starting the current type again pushes a
        // duplicate, so one back press returns to the same page.
        mPageStack.push(pageType);
        showPage(pageType, bundle, null);
    }
}
