/*
 * Builds the agreement and privacy wording as styled, tappable text for dialogs and login screens,
 * choosing one of three layouts from `type`. The builders assemble a SpannableStringBuilder,
 * append it to the cleared text, and enable LinkMovementMethod so taps reach each span. In the
 * default layout, span taps open the agreement dialog through PrivacyUseCase, or flip the attached
 * CheckBox. In the first-launch layout, span taps open a browser. In the confirmation and
 * revocation layouts, only the account guide link acts. `type`, `isHideHead` and `page_type` must
 * be set before `updateTextContent` runs, since each rebuild reads them.
 */
package com.q1.sdk.common.ui.weight;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.helper.ParamsHelper;
import com.q1.sdk.common.report.ReportHelper;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.PrivacyRepository;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.usecase.PrivacyUseCase;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.common.webview.WebActivity;
import com.q1.sdk.core.R;
import com.q1.sdk.plugin.data.UserData;
import com.q1.sdk.plugin.utils.ToastUtils;

/**
 * 协议文本控件
 */

public class ProtocolTextView extends TextView {

    /**
     * Picks the layout in updateTextContent: 5 gives the first-launch popup, 4 or 6 give the
     * confirmation or revocation text, and any other value, including the default 0, gives the
     * plain agreement line.
     */
    public int type = 0; //显示类型

    /**
     * Read at click time by the lead-in span, so it can be attached after the text is built; while
     * null, tapping the lead-in does nothing.
     */
    public CheckBox mCheckBox;
    /**
     * Only the default layout uses this flag: when true, the lead-in sentence is dropped and
     * color_base replaces color_privacy_policy.
     */
    public boolean isHideHead;

    /**
     * Never interpreted here; it is read from the page_type attribute and passed unchanged to
     * PrivacyUseCase.showAgreement together with the tab index.
     */
    public int page_type = 0;//配置隐私弹窗形式

    //首次协议弹窗
    public int first_privacy_policy = 5;

    //确认再看协议弹窗配置
    public int first_privacy_policy_confirm = 4;

    //撤销协议页
    public int first_privacy_policy_revocation = 6;

    public int register_privacy_policy = 0;

    /**
     * All three constructors end in init; this one passes null attrs, so `type` and `page_type`
     * keep their field defaults.
     */
    public ProtocolTextView(Context context) {
        super(context);
        init(context, null);
    }

    public ProtocolTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ProtocolTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * 初始化Custom attribute值
     *
     * @param context
     * @param attrs
     */
    private void init(Context context, AttributeSet attrs) {
        // The current field values serve as defaults, so a layout that omits type_text or
        // page_type leaves them at 0.
        if (attrs != null) {
            TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.ProtocolTextView);
            type = attributes.getInt(R.styleable.ProtocolTextView_type_text, type);
            page_type = attributes.getInt(R.styleable.ProtocolTextView_page_type, page_type);
            Q1LogUtils.d(Q1LogTagType.COMMON, "textpage_type：" + page_type + ",type:" + type);
            // The TypedArray must be recycled once the values are copied out; it is not touched
            // after this.
            attributes.recycle();
        }
        // Makes the tap highlight transparent, so pressing a span leaves no colored block behind.
        avoidHintColor(this);
        // Returning true consumes the long press, so TextView's own long-press handling never
        // starts on this text.
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
        // The first build happens during construction with whatever `type` the XML gave; later
        // changes need setHideHead or updateTextContent to take effect.
        updateTextContent(context);
    }

    /**
     * 设置是否去掉首部
     *
     * @param isHideHead
     */
    public void setHideHead(Context context, boolean isHideHead) {
        // Rebuilds right away because the lead-in and the color depend on this flag.
        this.isHideHead = isHideHead;
        updateTextContent(context);
    }

    /**
     * 更新内容显示
     */
    public void updateTextContent(Context context) {

        // Every builder appends rather than sets, so clearing first keeps a rebuild from
        // duplicating the text.
        setText("");
        // Example: with type 6 the first test fails and the second matches, so the revocation
        // wording is shown.
        if (type == first_privacy_policy) {
            showFirstAgreement(context);
        } else if (type == first_privacy_policy_confirm || type == first_privacy_policy_revocation) {
            showFirstAgreementConfirmation(context);
        } else {
            if (!isHideHead) {
                showPrivacyPolicy(context, com.q1.sdk.R.color.color_privacy_policy);
            } else {
                showPrivacyPolicy(context, com.q1.sdk.R.color.color_base);
            }
        }


    }

    /**
     * 更新内容显示
     * type 显示类型
     */


    public void updateTextContent(Context context, int type) {

        // Stores the new type before delegating, because the one-argument overload dispatches on
        // the field.
        this.type = type;
        updateTextContent(context);
    }

    /**
     * Resolves the color against the activity held by ContextRepository rather than the view's own
     * context, and does nothing for views that are not TextViews.
     */
    public static void avoidHintColor(View view) {
        if (view instanceof TextView) {
            //设置高亮色
            ((TextView) view).setHighlightColor(ContextCompat.getColor(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), R.color.transparent));
        }
    }

    /**
     * Produces lead-in, user agreement, privacy policy and child policy pieces joined with no
     * separators. The first piece toggles the checkbox; the others open the agreement dialog at
     * tabs 0, 1 and 3.
     */
    private void showPrivacyPolicy(Context context, int colorId) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();

        String stringOne = ResUtils.getString(R.string.q1_common_agreement_read);
        //用户协议
        String userXieyi = "《" + String.format(ResUtils.getString(R.string.q1_bc_user_agreement), CacheFactory.obtainUseCase(ConfigUseCase.class).getCompany()) + "》";
        //隐私政策
        String liabilitySend = "《" + ResUtils.getString(R.string.q1_privacy_policy) + "》";
        String childText = "《" + ResUtils.getString(R.string.q1_child_policy) + "》";


        SpannableStringBuilder sp1 = new SpannableStringBuilder();
        SpannableStringBuilder sp2 = new SpannableStringBuilder();
        SpannableStringBuilder spName = new SpannableStringBuilder();
        SpannableStringBuilder spChild = new SpannableStringBuilder();


        sp1.append(stringOne);
        // Writes the negated current state to PrivacyRepository before flipping the box, so the
        // stored value and the box end up equal. Example: unchecked stores true, then checks the
        // box.
        sp1.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (mCheckBox == null) {
                    return;
                }
                CacheFactory.obtainRepository(PrivacyRepository.class).setCheckedPrivacy(!mCheckBox.isChecked());

                mCheckBox.setChecked(!mCheckBox.isChecked());
            }

            // Leaving this empty suppresses the usual link underline and link color on the
            // lead-in. The other spans call super and keep that default drawing.
            @Override
            public void updateDrawState(TextPaint ds) {
                // 不使用默认的链接样式
            }
        }, 0, sp1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // All four pieces share the color chosen by the caller, which depends on isHideHead.
        sp1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorId)), 0, sp1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        sp2.append(userXieyi);
        sp2.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Q1LogUtils.d(Q1LogTagType.COMMON, widget.toString() + " before");
                startUserProtocal(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
            }
        }, 0, sp2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorId)), 0, sp2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spName.append(liabilitySend);
        spName.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Q1LogUtils.d(Q1LogTagType.COMMON, widget.toString() + " spTwoClick");
                startPrivacyPolicy(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
            }
        }, 0, spName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spName.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorId)), 0, spName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spChild.append(childText);
        spChild.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Q1LogUtils.d(Q1LogTagType.COMMON, widget.toString() + " spThreeClick");
                startPrivacyChildren(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
            }
        }, 0, spChild.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spChild.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorId)), 0, spChild.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        // The child policy is gated separately from the other three pieces; if both checks fail,
        // nothing is appended and the view stays empty.
        if (CacheFactory.obtainUseCase(ConfigUseCase.class).needShowPrivacyPolicy()) {
            if (!isHideHead) {
                ssb.append(sp1);
            }
            ssb.append(sp2);
            ssb.append(spName);
        }
        if (CacheFactory.obtainUseCase(ConfigUseCase.class).needShowChildPolicy()) {
            ssb.append(spChild);
        }

        // Without LinkMovementMethod, ClickableSpan.onClick is never delivered for touches on the
        // text.
        setMovementMethod(LinkMovementMethod.getInstance());
        append(ssb);

    }

    /**
     * 首次协议弹窗
     *
     * @param context
     */
    private void showFirstAgreement(Context context) {
        // Unlike the default layout, these links open the configured URL in an external browser
        // through jumpBrowser. Three of the four links also send a report event; the digest link
        // does not.
        SpannableStringBuilder ssb = new SpannableStringBuilder();

        String stringOne = ResUtils.getString(R.string.q1_wj_tip);
        String stringTwo = ResUtils.getString(R.string.q1_wj_tip1);
        String stringThree = ResUtils.getString(R.string.q1_pri_lj);

        //用户协议
        String userXieyiTiti = "《" + String.format(ResUtils.getString(R.string.q1_common_pro), CacheFactory.obtainUseCase(ConfigUseCase.class).getCompany()) + "》";
        //隐私政策
        String digest = "《" + ResUtils.getString(R.string.q1_privacy_policy_abstract) + "》";
        String liabilitySend = "《" + ResUtils.getString(R.string.q1_privacy_policy) + "》";
        String childName = "《" + ResUtils.getString(R.string.q1_child_policy) + "》";


        SpannableStringBuilder spBName = new SpannableStringBuilder();
        SpannableStringBuilder spEName = new SpannableStringBuilder();
        SpannableStringBuilder spAName = new SpannableStringBuilder();
        SpannableStringBuilder spCName = new SpannableStringBuilder();


        spBName.append(userXieyiTiti);
        spBName.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Q1LogUtils.d(Q1LogTagType.COMMON, widget.toString() + " before");
                trackReport(ReportConstants.PRI_CLICK_USER_AGREEMENT);
                jumpBrowser(context, CacheFactory.obtainUseCase(ConfigUseCase.class).getUserProtocal());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
            }
        }, 0, spBName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spBName.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, com.q1.sdk.R.color.color_privacy_tip)), 0, spBName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spEName.append(digest);
        spEName.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Q1LogUtils.d(Q1LogTagType.COMMON, widget.toString() + " before");
                jumpBrowser(context, CacheFactory.obtainUseCase(ConfigUseCase.class).getPrivacyPolicyDigest());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
            }
        }, 0, spEName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spEName.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, com.q1.sdk.R.color.color_privacy_tip)), 0, spEName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spAName.append(liabilitySend);
        spAName.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Q1LogUtils.d(Q1LogTagType.COMMON, widget.toString() + " spTwoClick");
                trackReport(ReportConstants.PRI_CLICK_PRIVACY_POLICY);
                jumpBrowser(context, CacheFactory.obtainUseCase(ConfigUseCase.class).getPrivacyPolicy());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
            }
        }, 0, spAName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spAName.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, com.q1.sdk.R.color.color_privacy_tip)), 0, spAName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spCName.append(childName);
        spCName.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                trackReport(ReportConstants.PRI_CLICK_CHILDREN_POLICY);
                jumpBrowser(context, CacheFactory.obtainUseCase(ConfigUseCase.class).getPrivacyChildren());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
            }
        }, 0, spCName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spCName.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, com.q1.sdk.R.color.color_privacy_tip)), 0, spCName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Resulting order: tip text, 《user》, optional 、《digest》, 、《privacy》, optional 、《child》,
        // closing tip, optional user-center sentence, optional extra paragraph. Example: with the
        // privacy policy shown, an empty digest URL and no child policy, the result is tip +
        // 《user》、《privacy》 + closing tip.
        ssb.append(stringOne);
        if (CacheFactory.obtainUseCase(ConfigUseCase.class).needShowPrivacyPolicy()) {
            ssb.append(spBName);
            // The digest entry is keyed on its URL rather than a config flag, so an empty URL also
            // drops its separator.
            if (!TextUtils.isEmpty(CacheFactory.obtainUseCase(ConfigUseCase.class).getPrivacyPolicyDigest())) {
                ssb.append("、").append(spEName);
            }
            ssb.append("、").append(spAName);
        }
        if (CacheFactory.obtainUseCase(ConfigUseCase.class).needShowChildPolicy()) {
            ssb.append("、").append(spCName);
        }
        ssb.append(stringTwo);
        // The user-center sentence needs both config flags to be true.
        if (CacheFactory.obtainUseCase(ConfigUseCase.class).isShowUserCenter() && CacheFactory.obtainUseCase(ConfigUseCase.class).needShowUserCenterTermsService())
            ssb.append(stringThree);

        // When configured text exists, it goes on a new line after the q1_line_feed prefix; an
        // empty or null value adds nothing.
        if (!TextUtils.isEmpty(CacheFactory.obtainUseCase(ConfigUseCase.class).getPrivacyPolicyText())) {
            //追加文本
            String text = "\n" + ResUtils.getString(R.string.q1_line_feed);
            ssb.append(text + CacheFactory.obtainUseCase(ConfigUseCase.class).getPrivacyPolicyText());
        }
        setMovementMethod(LinkMovementMethod.getInstance());
        append(ssb);
    }

    /**
     * 用户再次看政策提示弹窗或者撤销协议弹窗
     */
    private void showFirstAgreementConfirmation(Context context) {

        // The three document spans here have empty onClick and draw in the common text color, so
        // they look like plain titles and do nothing. Only the account guide span responds to
        // taps.
        SpannableStringBuilder ssb = new SpannableStringBuilder();

        String stringOne = "";
        String stringTwo = "";
        String stringThree = "";
        String stringFour = "";

        // Only the revocation type fills stringThree and stringFour; for confirmation they stay
        // "", so any spCLName appended later has zero length.
        if (type == first_privacy_policy_revocation) {
            stringOne = ResUtils.getString(R.string.q1_privacy_revocation);
            stringTwo = ResUtils.getString(R.string.q1_privacy_revocation_end);

            stringThree = ResUtils.getString(R.string.q1_privacy_revocation_account);
            stringFour = ResUtils.getString(R.string.q1_privacy_revocation_account_info);
        } else {
            stringOne = ResUtils.getString(R.string.q1_privacy_confirmation);
            stringTwo = ResUtils.getString(R.string.q1_privacy_confirmation_end);
        }

        //用户协议
        String userXieyiTiti = "《" + String.format(ResUtils.getString(R.string.q1_common_pro), CacheFactory.obtainUseCase(ConfigUseCase.class).getCompany()) + "》";
        //隐私政策
        String liabilitySend = "《" + ResUtils.getString(R.string.q1_privacy_policy) + "》";
        String childName = "《" + ResUtils.getString(R.string.q1_child_policy) + "》";
        SpannableStringBuilder spBName = new SpannableStringBuilder();
        SpannableStringBuilder spAName = new SpannableStringBuilder();
        SpannableStringBuilder spCName = new SpannableStringBuilder();
        SpannableStringBuilder spCLName = new SpannableStringBuilder();

        spBName.append(userXieyiTiti);
        spBName.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // 不使用默认的链接样式
            }
        }, 0, spBName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spBName.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, com.q1.sdk.R.color.color_text_common)), 0, spBName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spAName.append(liabilitySend);
        spAName.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // 不使用默认的链接样式
            }
        }, 0, spAName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spAName.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, com.q1.sdk.R.color.color_text_common)), 0, spAName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spCName.append(childName);
        spCName.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // 不使用默认的链接样式
            }
        }, 0, spCName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spCName.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, com.q1.sdk.R.color.color_text_common)), 0, spCName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        // 用户账号注销指南
        spCLName.append(stringThree);
        // Reports the tap first and then checks state. A user who is not logged in gets a toast, a
        // channel user only gets a warning log, and both cases return before any page opens.
        spCLName.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //反馈中心
                ReportHelper.track("click_service_feedback", ParamsHelper
                        .createParams(ReportConstants.TYPE, Integer.valueOf(101)));
                //登录后才能进去（反馈中心需要sdk登录）
                if (!UserData.getInstance().isSdkLogin()) {
                    ToastUtils.show("请先登录后再试");
                    return;
                }

                if (UserData.getInstance().getUserInfo().isChannel()) {
                    Q1LogUtils.w(Q1LogTagType.LOGOFF, "渠道用户不能走BC的注销!!!");
                    return;
                }

                String session = UserData.getInstance().getUserInfo().getSession();
                //拼接客服地址
                String url = (CacheFactory.obtainUseCase(ConfigUseCase.class).getCustomerServicePath() + session + CacheFactory.obtainUseCase(ConfigUseCase.class).setAppId());
                // Opens in the activity held by ContextRepository, not the view's context.
                WebActivity.launch(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), url, true, 2);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // 不使用默认的链接样式
            }
        }, 0, spCLName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spCLName.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, com.q1.sdk.R.color.color_privacy_tip)), 0, spCLName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ssb.append(stringOne);
        if (CacheFactory.obtainUseCase(ConfigUseCase.class).needShowPrivacyPolicy()) {
            ssb.append(spBName);
            ssb.append("、").append(spAName);
        }
        // Example: child policy shown with type 4 gives only the closing text. Without the child
        // policy, the guide and stringFour are always appended, but for type 4 both are empty, so
        // only the closing text shows.
        if (CacheFactory.obtainUseCase(ConfigUseCase.class).needShowChildPolicy()) {
            ssb.append("、").append(spCName);

            if (type == first_privacy_policy_revocation) {
                ssb.append(stringTwo).append(spCLName).append(stringFour);
            } else {
                ssb.append(stringTwo);
            }
        } else {
            ssb.append(stringTwo).append(spCLName).append(stringFour);
        }
        setMovementMethod(LinkMovementMethod.getInstance());
        append(ssb);
    }


    /**
     * Tab index 3 is passed on to the agreement dialog; the URL itself only decides whether the
     * dialog opens.
     */
    private void startPrivacyChildren(final View widget) {
        jumpWebView(CacheFactory.obtainUseCase(ConfigUseCase.class).getPrivacyChildren(), 3, widget);
    }


    /**
     * Tab index 1 for the privacy policy entry.
     */
    private void startPrivacyPolicy(final View widget) {
        jumpWebView(CacheFactory.obtainUseCase(ConfigUseCase.class).getPrivacyPolicy(), 1, widget);
    }

    private void startPrivacyPolicyDigest(final View widget) {
        jumpWebView(CacheFactory.obtainUseCase(ConfigUseCase.class).getPrivacyPolicyDigest(), 6, widget);
    }


    /**
     * Tab index 0 for the user agreement entry.
     */
    private void startUserProtocal(final View widget) {
        jumpWebView(CacheFactory.obtainUseCase(ConfigUseCase.class).getUserProtocal(), 0, widget);
    }

    /**
     * An empty URL stops here with a log. Otherwise the URL is not forwarded; showAgreement
     * receives only the tab index and page_type.
     */
    private void jumpWebView(String url, int navIndex, View widget) {
        if (TextUtils.isEmpty(url)) {
            Q1LogUtils.d(Q1LogTagType.WEBVIEW, "jump url is null");
            return;
        }

        //弹出层

        CacheFactory.obtainUseCase(PrivacyUseCase.class).showAgreement(navIndex, page_type);

        // Reapplies the transparent highlight on the clicked widget after the dialog is requested.
        avoidHintColor(widget);
    }

    /**
     * Uses the context captured when the first-launch text was built. A null or empty URL is
     * logged as an error and nothing starts.
     */
    private void jumpBrowser(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            Q1LogUtils.e(Q1LogTagType.WEBVIEW, "jumpBrowser失败，url为空");
            return;
        }
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }

    /**
     * No rebuild is needed, because the lead-in span looks up mCheckBox only when tapped.
     */
    public void setCheckBox(CheckBox checkBox) {
        mCheckBox = checkBox;
    }


    /**
     * Sends the action name through ReportApi to the THINKING_SDK target; only the first-launch
     * links call it.
     */
    private void trackReport(String action) {
        ReportApi.action(action).target(ReportTarget.THINKING_SDK).track();
    }
}
