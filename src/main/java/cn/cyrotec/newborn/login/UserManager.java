/*
 * Stores and clears the logged-in user's profile and login ticket as separate PreferencesUtil
 * entries. The three saveUserInfo overloads each write a different set of keys (userid, phone,
 * nickname, avatar, ticket, ticket_key, isLoginSuc), depending on which response bean the caller
 * has. delUserInfo removes all of those keys plus PatientName and PatientBirthday. Saves overwrite
 * one key at a time, so any key a later save does not write keeps its old value.
 */
package cn.cyrotec.newborn.login;

import android.content.Context;

import cn.cyrotec.newborn.bean.AccountBean;
import cn.cyrotec.newborn.bean.LoginBean;
import cn.cyrotec.newborn.bean.UserInfoBean;

import com.cyrotec.smile.baseutilelib.PreferencesUtil;

public class UserManager {


	/**
	 * Each key is checked with exists before del, so calling this on a store that is already
	 * cleared changes nothing.
	 */
	public static void delUserInfo(Context mContext) {
		if (PreferencesUtil.exists(mContext, "userid")) {
			PreferencesUtil.del(mContext, "userid");
		}
		if (PreferencesUtil.exists(mContext, "PatientName")) {
			PreferencesUtil.del(mContext, "PatientName");
		}
		if (PreferencesUtil.exists(mContext, "PatientBirthday")) {
			PreferencesUtil.del(mContext, "PatientBirthday");
		}
		if (PreferencesUtil.exists(mContext, "phone")) {
			PreferencesUtil.del(mContext, "phone");
		}
		if (PreferencesUtil.exists(mContext, "ticket")) {
			PreferencesUtil.del(mContext, "ticket");
		}
		if (PreferencesUtil.exists(mContext, "ticket_key")) {
			PreferencesUtil.del(mContext, "ticket_key");
		}
		if (PreferencesUtil.exists(mContext, "nickname")) {
			PreferencesUtil.del(mContext, "nickname");
		}
		if (PreferencesUtil.exists(mContext, "avatar")) {
			PreferencesUtil.del(mContext, "avatar");
		}

		// Only the UserInfoBean and LoginBean overloads set isLoginSuc to true; removing it here
		// undoes that flag.
		if (PreferencesUtil.exists(mContext, "isLoginSuc")) {
			PreferencesUtil.del(mContext, "isLoginSuc");
		}
	}

	/**
	 * 保存用户信息
	 * @param mContext
	 * @param bean
     */
	public static void saveUserInfo(Context mContext,UserInfoBean bean) {
		// A null bean writes nothing, so the previously stored values stay as they were.
		if (bean != null) {

			PreferencesUtil.putBoolean(mContext, "isLoginSuc", true);
			PreferencesUtil.putString(mContext, "nickname", bean.getNickname());
			PreferencesUtil.putString(mContext, "avatar", bean.getAvotar());
			PreferencesUtil.putString(mContext, "phone", bean.getMobile());
			PreferencesUtil.putString(mContext, "userid", bean.getUserid());
		}
	}

	/**
	 * 保存账号信息
	 * @param  mContext,accountBean,phone
	 */
	public static void saveUserInfo(final Context mContext, AccountBean accountBean,String phone) {
		// accountBean and its getUser() result are dereferenced directly, so both must be
		// non-null; this overload leaves isLoginSuc untouched.
		PreferencesUtil.putString(mContext, "ticket", accountBean.getTicket());
		PreferencesUtil.putString(mContext, "userid", accountBean.getUser().getUserid());
		// ticket_key is written as a fixed constant, not as a value from the response.
		PreferencesUtil.putString(mContext, "ticket_key", "SECERT_LOGINTICKET");
		PreferencesUtil.putString(mContext, "avatar", accountBean.getUser().getAvotar());
		PreferencesUtil.putString(mContext, "nickname", accountBean.getUser().getNickname());
		PreferencesUtil.putString(mContext, "phone", phone);
	}
	/**
	 * 保存登录信息
	 * @param  mContext,bean,phone
	 */
	public static void saveUserInfo(final Context mContext, LoginBean bean,String phone) {
		if (bean != null) {
			PreferencesUtil.putBoolean(mContext, "isLoginSuc", true);
			PreferencesUtil.putString(mContext, "userid",bean.getUserid());
			PreferencesUtil.putString(mContext, "ticket", bean.getTicket());
			PreferencesUtil.putString(mContext, "phone", phone);
		}
	}
}
