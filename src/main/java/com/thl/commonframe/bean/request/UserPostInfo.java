/*
 * Holds one user's profile and app-identity values as plain fields, each with a getter and setter,
 * and renders them as text through toString. toString passes every field through addKeyValue,
 * which turns each one into a quoted 'key':'value' pair, and joins the pairs with commas inside
 * braces. No state is shared beyond the instance, and no call order is required. String fields
 * stay null until a setter runs.
 */
package com.thl.commonframe.bean.request;

import android.text.TextUtils;

public class UserPostInfo {
	private String F_InfoId;
	private String F_AppName;
	/**
	 * Unlike the other fields this is an int, so it starts at 0 and toString always prints it as a
	 * number, for example 'F_VersionCode':'0', never as an empty value.
	 */
	private int F_VersionCode;
	private String F_Channel;
	private String F_RealName; // 昵称
	private String F_Mobile;  // 电话号码
	private String F_OICQ; //QQ
	private String F_WeChat; //微信
	private String F_MSN;
	private String F_FaceBook;
	private String F_Twitter;
	private String F_Google;
	private String F_Unionid;
	private String F_HeadIcon; // 头像
	private String F_Gender;  // 性别
	private String F_Province;
	private String F_City;
	private String F_Region;
	private String F_Language;  // 语言

	public String getF_InfoId() {
		return F_InfoId;
	}

	public void setF_InfoId(String f_InfoId) {
		F_InfoId = f_InfoId;
	}

	public String getF_AppName() {
		return F_AppName;
	}

	public void setF_AppName(String f_AppName) {
		F_AppName = f_AppName;
	}

	public int getF_VersionCode() {
		return F_VersionCode;
	}

	public void setF_VersionCode(int f_VersionCode) {
		F_VersionCode = f_VersionCode;
	}

	public String getF_Channel() {
		return F_Channel;
	}

	public void setF_Channel(String f_Channel) {
		F_Channel = f_Channel;
	}

	public String getF_RealName() {
		return F_RealName;
	}

	public void setF_RealName(String f_RealName) {
		F_RealName = f_RealName;
	}

	public String getF_Mobile() {
		return F_Mobile;
	}

	public void setF_Mobile(String f_Mobile) {
		F_Mobile = f_Mobile;
	}

	public String getF_OICQ() {
		return F_OICQ;
	}

	public void setF_OICQ(String f_OICQ) {
		F_OICQ = f_OICQ;
	}

	public String getF_WeChat() {
		return F_WeChat;
	}

	public void setF_WeChat(String f_WeChat) {
		F_WeChat = f_WeChat;
	}

	public String getF_MSN() {
		return F_MSN;
	}

	public void setF_MSN(String f_MSN) {
		F_MSN = f_MSN;
	}

	public String getF_FaceBook() {
		return F_FaceBook;
	}

	public void setF_FaceBook(String f_FaceBook) {
		F_FaceBook = f_FaceBook;
	}

	public String getF_Twitter() {
		return F_Twitter;
	}

	public void setF_Twitter(String f_Twitter) {
		F_Twitter = f_Twitter;
	}

	public String getF_Google() {
		return F_Google;
	}

	public void setF_Google(String f_Google) {
		F_Google = f_Google;
	}

	public String getF_Unionid() {
		return F_Unionid;
	}

	public void setF_Unionid(String f_Unionid) {
		F_Unionid = f_Unionid;
	}

	public String getF_HeadIcon() {
		return F_HeadIcon;
	}

	public void setF_HeadIcon(String f_HeadIcon) {
		F_HeadIcon = f_HeadIcon;
	}

	public String getF_Gender() {
		return F_Gender;
	}

	public void setF_Gender(String f_Gender) {
		F_Gender = f_Gender;
	}

	public String getF_Province() {
		return F_Province;
	}

	public void setF_Province(String f_Province) {
		F_Province = f_Province;
	}

	public String getF_City() {
		return F_City;
	}

	public void setF_City(String f_City) {
		F_City = f_City;
	}

	public String getF_Region() {
		return F_Region;
	}

	public void setF_Region(String f_Region) {
		F_Region = f_Region;
	}

	public String getF_Language() {
		return F_Language;
	}

	public void setF_Language(String f_Language) {
		F_Language = f_Language;
	}

	/**
	 * Each of the 19 fields is listed exactly once, though not in declaration order (F_Gender
	 * follows F_RealName). A field added to the class appears in the output only if a matching
	 * append is added here before the F_OICQ entry.
	 */
	@Override
	public String toString() {
		// Builds a single-quoted, brace-wrapped key/value listing, e.g.
		// {'F_InfoId':'7',...,'F_OICQ':'123'}. F_OICQ is placed last with no trailing comma, so
		// the order of the appends matters for the separators.
		return new StringBuffer().append("{").append(addKeyValue("F_InfoId", F_InfoId) + ",")
				.append(addKeyValue("F_AppName", F_AppName) + ",")
				.append(addKeyValue("F_VersionCode", F_VersionCode+"") + ",")
				.append(addKeyValue("F_Channel", F_Channel) + ",")
				.append(addKeyValue("F_RealName", F_RealName) + ",")
				.append(addKeyValue("F_Gender", F_Gender) + ",")
				.append(addKeyValue("F_Mobile", F_Mobile) + ",")
				.append(addKeyValue("F_WeChat", F_WeChat) + ",")
				.append(addKeyValue("F_MSN", F_MSN) + ",")
				.append(addKeyValue("F_FaceBook", F_FaceBook) + ",")
				.append(addKeyValue("F_Twitter", F_Twitter) + ",")
				.append(addKeyValue("F_Google", F_Google) + ",")
				.append(addKeyValue("F_Unionid", F_Unionid) + ",")
				.append(addKeyValue("F_HeadIcon", F_HeadIcon) + ",")
				.append(addKeyValue("F_Province", F_Province) + ",")
				.append(addKeyValue("F_City", F_City) + ",")
				.append(addKeyValue("F_Region", F_Region) + ",")
				.append(addKeyValue("F_Language", F_Language) + ",")
				.append(addKeyValue("F_OICQ", F_OICQ))
				.append("}")
				.toString();
	}

	/**
	 * Null and empty values both become '' so no field prints as the text null. A backslash or a
	 * single quote in a value is escaped with a backslash, so it stays inside the quotes.
	 */
	private String addKeyValue(String key, String value) {
		// For example, a null F_City and an empty one both give 'F_City':'', so the text cannot
		// tell the two apart.
		if (TextUtils.isEmpty(value)) {
			return "'" + key + "':''";
		}
		// Backslashes must be doubled before quotes are escaped. O'K becomes O\'K, but the reverse
		// order would first give O\'K and then O\\'K, whose quote would end the value early.
		// Likewise a\b becomes a\\b.
		return "'" + key + "':" + "'" + value.replace("\\", "\\\\").replace("'", "\\'") + "'";
	}
}
