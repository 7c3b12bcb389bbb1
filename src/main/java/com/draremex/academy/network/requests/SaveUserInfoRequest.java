/*
 * Posts edited profile data to URL.SAVE_USER_INFO. The constructor fills a nested UserInfo bean
 * from its arguments and narrows the city and province ids from long to int. imgUrl, cellphone,
 * province and city keep their empty-string defaults. UserInfo extends BaseJsonBean and has a
 * getter and a setter for each field, plus toString for inspection.
 */
package com.draremex.academy.network.requests;

import com.draremex.academy.network.BaseJsonBean;
import com.draremex.academy.network.URL;

public class SaveUserInfoRequest extends BaseRequest {

	/**
	 * Created when the object is built so the constructor can write straight into it; it is the
	 * only state this request holds.
	 */
	private UserInfo userInfo = new UserInfo();

	@Override
	public RequestType getRequestType() {
		return RequestType.POST;
	}

	@Override
	public String getUrl() {
		return URL.SAVE_USER_INFO;
	}

	public SaveUserInfoRequest(long birthday, long city, String description, String gendar, String nickName,
			long province,int uid) {
		userInfo.birthday=birthday;
		// The (int) cast keeps only the low 32 bits, so an id of 4294967297 becomes 1; city and
		// province ids must fit in the int range.
		userInfo.cityId=(int)city;
		userInfo.description=description;
		userInfo.gendar=gendar;
		userInfo.nickName=nickName;
		userInfo.provinceId=(int)province;
	}

	/**
	 * Static nested bean. Its String fields start as empty text rather than null, so any field
	 * nobody sets is an empty string.
	 */
	static class UserInfo extends BaseJsonBean {

		private int provinceId;
		private String imgUrl="";
		private long birthday;
		private String gendar="";
		private int cityId;
		private String nickName="";
		private String description="";

		private String cellphone="";
		private String province="";
		private String city="";

		public void setProvinceId(int provinceId) {
			this.provinceId = provinceId;
		}
		public void setImgUrl(String imgUrl) {
			this.imgUrl = imgUrl;
		}
		public void setBirthday(long birthday) {
			this.birthday = birthday;
		}
		public void setGendar(String gendar) {
			this.gendar = gendar;
		}
		public void setCityId(int cityId) {
			this.cityId = cityId;
		}
		public void setNickName(String nickName) {
			this.nickName = nickName;
		}
		public void setDescription(String description) {
			this.description = description;
		}
		public void setCellphone(String cellphone) {
			this.cellphone = cellphone;
		}
		public void setProvince(String province) {
			this.province = province;
		}
		public void setCity(String city) {
			this.city = city;
		}


		public int getProvinceId() {
			return provinceId;
		}

		public String getImgUrl() {
			return imgUrl;
		}

		public long getBirthday() {
			return birthday;
		}

		public String getGendar() {
			return gendar;
		}

		public int getCityId() {
			return cityId;
		}

		public String getNickName() {
			return nickName;
		}

		public String getDescription() {
			return description;
		}

		public String getCellphone() {
			return cellphone;
		}

		public String getProvince() {
			return province;
		}

		public String getCity() {
			return city;
		}

		@Override
		public String toString() {
			// Prints under the label DataEntity, with the string values and birthday in single
			// quotes, for example provinceId=3, birthday='0'.
			return "DataEntity{" +
					"provinceId=" + provinceId +
					", imgUrl='" + imgUrl + '\'' +
					", birthday='" + birthday + '\'' +
					", gendar='" + gendar + '\'' +
					", cityId=" + cityId +
					", nickName='" + nickName + '\'' +
					", description='" + description + '\'' +
					", cellphone='" + cellphone + '\'' +
					", province='" + province + '\'' +
					", city='" + city + '\'' +
					'}';
		}
	}

}
