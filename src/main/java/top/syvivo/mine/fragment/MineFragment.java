/*
 * Shows the user's profile and sends taps on its views to the login, identification, management,
 * collection, feedback or settings screens. loadUserInfo fetches the user through MineApi. On
 * success it binds the user, stores it in MyApplication.userInfo and sets isLoggedIn; logout
 * undoes the binding and the flag. The lifecycle hooks drive these two: initData and
 * onHiddenChanged load when Prefs reports a session, onResume reloads or logs out once
 * defaultAvatarShown is set, and onStart runs a logout requested through logoutPending.
 */
package top.syvivo.mine.fragment;

import android.content.Intent;
import android.view.View;

import app.api.mine.MineApi;
import app.core.Prefs;
import app.core.network.HttpUploads;
import app.databinding.UserProfileBaseBinding;

import top.syvivo.common.MyApplication;
import top.syvivo.common.base.MyBaseFragment;
import top.syvivo.mine.activity.FeedbackActivity;
import top.syvivo.mine.activity.HouseTypeManagerActivity;
import top.syvivo.mine.activity.IdentificationActivity;
import top.syvivo.mine.activity.LandlordCenterActivity;
import top.syvivo.mine.activity.LoginActivity;
import top.syvivo.mine.activity.MyCollectionActivity;
import top.syvivo.mine.activity.SettingActivity;
import top.syvivo.mine.bean.UserInfo;

/**
 * Profile tab. Its own isLoggedIn flag follows loaded user info, while Prefs decides when to
 * reload or clear on show and resume.
 */
public class MineFragment extends MyBaseFragment<UserProfileBaseBinding> implements View.OnClickListener{
    /**
     * Set only by a successful loadUserInfo and cleared only by logout; the click handler gates
     * profile actions on it.
     */
    public boolean isLoggedIn = false;
    /**
     * When true, the next onStart clears it and calls logout once.
     */
    public boolean logoutPending = false;
    /**
     * Becomes true after a logged-out initData or after any successful load; while it is false,
     * onResume neither reloads nor logs out.
     */
    public boolean defaultAvatarShown = false;

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    public int getLayoutId() {
        return 2131427454;
    }

    @Override
    public void initData() {
        // With a stored session the avatar is left for loadUserInfo to set; otherwise the
        // placeholder is set now and the flag lets later resumes react.
        if(Prefs.isLoggedIn()){
            loadUserInfo();
        }else{
            binding.avatar.setImageResource(2131165392);
            defaultAvatarShown = true;
        }
    }

    @Override
    public void initListener() {
        // The seven views share this fragment as listener, and onClick tells them apart by view
        // id.
        binding.phoneText.setOnClickListener(this);
        binding.avatar.setOnClickListener(this);
        binding.avatarImage.setOnClickListener(this);
        binding.nameTag.setOnClickListener(this);
        binding.vipTag.setOnClickListener(this);
        binding.menuLayout.setOnClickListener(this);
        binding.settingsLayout.setOnClickListener(this);
    }

    public final void loadUserInfo(){
        // The progress dialog cannot be cancelled by the user. The callback below dismisses it,
        // also on failure (userInfo null), which leaves the flag and the user unset.
        setDialogCancelable(false);
        MineApi.getUserInfo(new HttpUploads.GetDataCallBack<UserInfo>() {
            @Override
            public void onGetData(UserInfo userInfo) {
                if(userInfo == null){
                    dismissProgress();
                    return;
                }
                isLoggedIn = true;
                // The same object goes to the binding, which onClick reads back through getUser,
                // and to the app-wide MyApplication.userInfo.
                binding.setUser(MyApplication.userInfo = userInfo);
                binding.avatar.setImageResource(2131165393);
                // From here on, onResume may refresh or clear the profile.
                if(!defaultAvatarShown)
                    defaultAvatarShown = true;
                dismissProgress();
            }
        });
    }

    public final void logout(){
        // The flag guard keeps an already logged-out screen from being reset again; Prefs and
        // MyApplication.userInfo are not changed here.
        if(!isLoggedIn)
            return;
        isLoggedIn = false;
        binding.setUser(null);
        binding.avatar.setImageResource(2131165392);
    }

    @Override
    public void onClick(View v) {
        // Cases are view ids, and each of the first two groups is shared by two ids.
        switch (v.getId()){
            case 2131231010:
            case 2131231109:
                // Uses the fragment's flag, not Prefs, so a session whose info has not
                // loaded yet still opens login.
                if(!isLoggedIn)
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                break;
            case 2131230929:
            case 2131231115:
                // The fragment's flag, not Prefs: the user read below is set only once info has loaded.
                if(!isLoggedIn){
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    break;
                }
                // Types 0 and 2 lead to identification, 1 only shows a message, the rest open the management pages
                switch (binding.getUser().getType()){
                    case 0:
                        startActivity(new Intent(getActivity(), IdentificationActivity.class));
                        break;
                    case 1:
                        MyApplication.showShortToast(2131558464);
                        break;
                    case 2:
                        startActivity(new Intent(getActivity(), IdentificationActivity.class));
                        break;
                    default:
                        // Reached only for types other than 0, 1 and 2. Only id 2131231115 opens a
                        // page: type 3 opens the landlord center and any other type opens house
                        // type management. The other id in this group does nothing here.
                        if(v.getId() == 2131231115) {
                            if(binding.getUser().getType() == 3)
                                startActivity(new Intent(getActivity(), LandlordCenterActivity.class));
                            else
                                startActivity(new Intent(getActivity(), HouseTypeManagerActivity.class));
                        }
                        break;
                }
                break;
            case 2131231089:
                // Unlike the groups above, this checks the stored session through Prefs, so
                // collections open even before the user info has loaded.
                if(Prefs.isLoggedIn()){
                    startActivity(new Intent(getActivity(), MyCollectionActivity.class));
                }else{
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case 2131230928:
                // Feedback and settings open with no login check.
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
                break;
            case 2131230910:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the tab is shown with a session, the info is fetched again, even if it is
        // already loaded.
        if(!hidden && Prefs.isLoggedIn()){
            loadUserInfo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // While defaultAvatarShown is false, for example after a failed first load, resuming
        // changes nothing; after that the Prefs session decides between refreshing and clearing
        // the profile.
        if(defaultAvatarShown){
            if(Prefs.isLoggedIn()){
                loadUserInfo();
            }else{
                logout();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if(logoutPending){
            // Cleared before logout, so each request is served only once.
            logoutPending = false;
            logout();
        }
    }

}
