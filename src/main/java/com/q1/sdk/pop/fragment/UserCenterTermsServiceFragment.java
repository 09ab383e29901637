/*
 * Builds the terms-of-service screen as a list of agreement rows chosen from the SDK config, and
 * opens a row either as a web page or as a native screen. init sets up the title and close
 * handling, fills the list through initServiceList and addAgreementData, and wires item clicks.
 * When the arguments mark the screen as opened from the single-fragment container, the fragment's
 * own title bar is hidden and close is routed to the container's listener. In that case openNative
 * also pushes the next screen through the same container with the same marker.
 */
package com.q1.sdk.pop.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.base.BaseFragment;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.webview.WebActivity;
import com.q1.sdk.core.R;
import com.q1.sdk.pop.EventServiceUserCase;
import com.q1.sdk.pop.SingleFragmentContainer;
import com.q1.sdk.pop.adapter.AgreementAdapter;
import com.q1.sdk.pop.entity.AgreementEntity;

import java.util.ArrayList;
import java.util.List;

public class UserCenterTermsServiceFragment extends BaseFragment {
    public static final String FROM_KEY = "SingleFragment";
    public static final String TAG = UserCenterTermsServiceFragment.class.getSimpleName();
    /**
     * Set in init from the arguments and read later by openNative to choose how the permission
     * screen is pushed.
     */
    public boolean isFromSingleContainer = false;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_terms_service;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setTitle(ResUtils.getString(R.string.q1_terms_service));
        //判断是否从SingleFragmentContainer跳转过来，是则隐藏标题栏并由容器处理关闭
        Bundle arguments = getArguments();
        // If arguments are present but the from value does not match, neither branch runs, so back
        // and close are not turned on here.
        if (arguments != null) {
            String from = arguments.getString("from");
            if (FROM_KEY.equals(from)) {
                isFromSingleContainer = true;
                doFromSingleContainer();
            }
        } else {
            shouldShowBack(true);
            shouldShowClose(true);
        }

        ListView listView = (ListView) findViewById(R.id.list_view);
        List<AgreementEntity> agreementList = this.initServiceList();
        AgreementAdapter agreementAdapter = new AgreementAdapter(this.getActivity(), agreementList);
        listView.setAdapter(agreementAdapter);

        // The click position indexes the same list given to the adapter. A native type wins over a
        // URL, and a row with neither does nothing on click.
        listView.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                AgreementEntity agreementEntity = agreementList.get(i);
                if (agreementEntity.getNativeType() != null) {
                    openNative(agreementEntity.getNativeType());
                } else if (!TextUtils.isEmpty(agreementEntity.getUrl())) {
                    // The page opens on the activity held by the context repository, not
                    // necessarily this fragment's activity, and the row's page type is passed
                    // through.
                    WebActivity.launch(CacheFactory.obtainRepository(ContextRepository.class).getActivity(),
                            agreementEntity.getUrl(),
                            true,
                            2,
                            agreementEntity.getPageType());
                }
            }
        });
        // An empty listener still makes the root clickable, so taps on blank areas are consumed by
        // it instead of passing to views underneath.
        findViewById(R.id.ly_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    private void doFromSingleContainer() {
        RelativeLayout rlTitle = getTitleRl();
        if (rlTitle != null) {
            rlTitle.setVisibility(View.GONE);
        }
        // In container mode the close button does not finish this fragment itself; it calls the
        // container listener's onClose.
        setOnClickListener(R.id.iv_close, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CacheFactory.obtainUseCase(EventServiceUserCase.class).getSingletContainerListener().onClose();
            }
        });
    }

    /**
     * Rows are added in a fixed order, and each only when its config check passes, so the list may
     * be empty. Example: privacy policy shown, empty digest, no child policy, empty info lists and
     * permission detail on give three rows: user protocol, privacy policy, permission detail.
     */
    private List<AgreementEntity> initServiceList() {
        List<AgreementEntity> agreementList = new ArrayList<AgreementEntity>();
        ConfigUseCase configUseCase = CacheFactory.obtainUseCase(ConfigUseCase.class);
        if (configUseCase.needShowPrivacyPolicy()) {
            this.addAgreementData(agreementList, ResUtils.getString(R.string.q1_common_pro), -1, configUseCase.getUserProtocal(), null);
            this.addAgreementData(agreementList, ResUtils.getString(R.string.q1_privacy_policy), -1, configUseCase.getPrivacyPolicy(), null);
        }
        // Rows built from non-empty values carry page type 1. The others pass -1 and keep the
        // entity's default.
        if (!TextUtils.isEmpty(configUseCase.getPrivacyPolicyDigest())) {
            this.addAgreementData(agreementList, ResUtils.getString(R.string.q1_privacy_policy_abstract), 1, configUseCase.getPrivacyPolicyDigest(), null);
        }

        if (configUseCase.needShowChildPolicy()) {
            this.addAgreementData(agreementList, ResUtils.getString(R.string.q1_child_policy), -1, configUseCase.getPrivacyChildren(), null);
        }
        if (!TextUtils.isEmpty(configUseCase.getPersonInfoList())) {
            this.addAgreementData(agreementList, ResUtils.getString(R.string.q1_personal_info_list), 1, configUseCase.getPersonInfoList(), null);
        }
        if (!TextUtils.isEmpty(configUseCase.getPersonInfoListShare())) {
            this.addAgreementData(agreementList, ResUtils.getString(R.string.q1_third_party_personal_info_list), 1, configUseCase.getPersonInfoListShare(), null);
        }
        if (configUseCase.showPermissionDetail()) {
            // This row carries a native type, so a click opens the permissions screen and its URL
            // is not used.
            this.addAgreementData(agreementList, ResUtils.getString(R.string.q1_permission_detail), -1, configUseCase.getPersonInfoListShare(), AgreementEntity.NativeType.PERMISSION_DETAIL);
        }
        return agreementList;
    }

    /**
     * A pageType of -1 and a null nativeType both mean leave that field unset. The URL is stored
     * whatever it is, including null or empty.
     */
    private void addAgreementData(List<AgreementEntity> agreementList, String title, int pageType, String url, AgreementEntity.NativeType nativeType) {
        AgreementEntity agreementEntity = new AgreementEntity();
        agreementEntity.setTitle(title);
        agreementEntity.setUrl(url);
        if (pageType != -1) {
            agreementEntity.setPageType(pageType);
        }
        if (nativeType != null) {
            agreementEntity.setNativeType(nativeType);
        }
        agreementList.add(agreementEntity);
    }

    /**
     * Only the permission-detail type is handled; any other type does nothing.
     */
    private void openNative(AgreementEntity.NativeType nativeType) {
        if (AgreementEntity.NativeType.PERMISSION_DETAIL.equals(nativeType)) {
            UserCenterPermissionsFragment fragment = new UserCenterPermissionsFragment();
            if (isFromSingleContainer) {
                Bundle bundle = new Bundle();
                // Passes the same from marker that init checks for, so the next screen is told it
                // is inside the container. It is then pushed through the container singleton with
                // the permission-detail title.
                bundle.putString("from", FROM_KEY);
                fragment.setArguments(bundle);
                SingleFragmentContainer singleFragmentContainer = SingleFragmentContainer.getInstance();
                singleFragmentContainer.nextFragment(fragment, ResUtils.getString(R.string.q1_permission_detail));
            } else {
                nextFragment(fragment);
            }
        }
    }

}
