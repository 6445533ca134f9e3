/*
 * Keeps the signed-in account in shared preferences and on the application object, and logs the
 * user in. The account is stored as Gson JSON encoded in Base64, and the last login phone is
 * stored as plain text. login picks the teacher or parent endpoint by app flavor. On success it
 * swaps the stored account through deleteAccount and saveAccount.
 */
package com.bramevia.tea.account;

import android.text.TextUtils;
import android.util.Base64;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.bramevia.tea.app.AppFlavor;
import com.bramevia.tea.app.ClientApplication;
import com.bramevia.tea.models.Account;
import com.bramevia.tea.network.GsonProvider;
import com.bramevia.tea.network.RetrofitClient;
import com.bramevia.tea.utils.Md5Utils;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class AccountManager {

    public static final String ACCOUNT_KEY = "acount";

    public static final String PHONE_KEY = "phone";

    /**
     * Also installs the decoded account on the application; returns null when nothing is stored or
     * when decoding throws.
     */
    public static Account getDefAccount() {
        String accountString = SharedPrefs.load(ACCOUNT_KEY);
        if (!TextUtils.isEmpty(accountString)) {
            try {
                Gson gson = GsonProvider.gson();
                String o = new String(Base64.decode(accountString, Base64.DEFAULT));
                Account account = gson.fromJson(o, Account.class);

                if (account != null) {
                    ClientApplication.getInstance().setAccount(account);
                }
                return account;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static Single<Account> login(final String phone, String pwd) {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        // Only the MD5 hex digest of the UTF-8 password is sent.
        params.put("password", Md5Utils.encryptToHexString(pwd, "UTF-8"));
        params.put("email", "");

        Single<Account> loginObservable = AppFlavor.isTeacherApk()
                ? RetrofitClient.accountApi().teacherLogin(params)
                : RetrofitClient.accountApi().parentLogin(params);

        // The map, including the preference writes, runs on an io thread; subscribers get the
        // account on the main thread.
        return loginObservable.map(new Function<Account, Account>() {
            @Override
            public Account apply(Account account) throws Exception {
                // Failed responses pass through with no role set and nothing stored.
                if (account.isRequestSucceed()) {
                    // Stays 0 when the build is neither the teacher nor the parent flavor.
                    int roleType = 0;

                    if (AppFlavor.isTeacherApk()) {
                        roleType = account.isIs_leader() ? 2 : 1;

                        // Teacher responses carry the school id and signature in garten_id and
                        // description, which are copied into the common fields before saving.
                        account.setSchoolId(account.getGarten_id());
                        account.setSignature(account.getDescription());

                        //roleType 1: 老师  2： 老师领导
                    } else if (AppFlavor.isParentApk()) {
                        roleType = 3;

                        //roleType 3: 学生的家长
                    }

                    account.setRoleType(roleType);

                    // getDefAccount briefly installs the old account on the application before
                    // deleteAccount clears it along with the push alias.
                    if (getDefAccount() != null) {
                        deleteAccount();
                    }

                    saveAccount(account);

                    savePhone(phone);

                    ClientApplication.getInstance().setAccount(account);
                }
                return account;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static void savePhone(String phone) {
        SharedPrefs.save(PHONE_KEY, phone);
    }

    public static String getPhone() {
        return SharedPrefs.load(PHONE_KEY);
    }

    /**
     * A null account is ignored, so this never clears storage.
     */
    public static void saveAccount(Account account) {
        if (account != null) {
            ClientApplication.getInstance().setAccount(account);
            String accountStr = GsonProvider.gson().toJson(account);
            SharedPrefs.save(ACCOUNT_KEY, Base64.encodeToString(accountStr.getBytes(), Base64.DEFAULT));
        }
    }


    /**
     * The phone saved under PHONE_KEY is left in place.
     */
    public static void deleteAccount() {
        ClientApplication instance = ClientApplication.getInstance();
        JPushInterface.deleteAlias(instance, 0);
        instance.setAccount(null);
        SharedPrefs.clear(ACCOUNT_KEY);
    }
}
