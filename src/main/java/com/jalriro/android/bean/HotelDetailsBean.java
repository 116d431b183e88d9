/*
 * Models the reply to the hotel detail calls as plain JavaBeans: a result code and message wrap
 * one ResponseData, which holds the hotel's text fields, flag strings, image groups, room arrays
 * and a question block. Nested static classes describe each part: Images and ImageInfo for
 * pictures, Rooms and Activityrooms for the two room lists, AllPrice and Greencoinrooms attached
 * to a room, and RActivityrooms as one row type with a slot for the fields of either room kind.
 * Two calls share the structure, so each reply fills only part of it, and every other field keeps
 * its Java default, which is null for references. Every class is Serializable, so the whole tree
 * can be serialized together.
 */
package com.jalriro.android.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 酒店详情的应答：静态部分（Hotel/GetHotelStaticPartDetail）和房态部分
 * （Hotel/GetHotelActivePartDetail）共用这一个结构。
 */
public class HotelDetailsBean implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The result code is held as text, so any check against it is a string comparison. It is null
	 * when the reply leaves it out.
	 */
	private String result;
	private String message;
	/**
	 * This is null when the reply carries no data block, and every getter below it is then out of
	 * reach. Check it for null first.
	 */
	private ResponseData responseData;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public ResponseData getResponseData() {
		return responseData;
	}

	public void setResponseData(ResponseData responseData) {
		this.responseData = responseData;
	}

	/**
	 * Flat holder for everything about one hotel. Numbers, coordinates, times and yes/no flags are
	 * all String, so each reader must parse or compare the text itself. Any value the reply lacks
	 * is null, not zero or false.
	 */
	public static class ResponseData implements Serializable {
		private static final long serialVersionUID = 1L;
		private String id;// 酒店编号
		private String name;
		private String address;
		private String addressLandmark;// 地标
		private String phone;
		private String backPhone;
		/**
		 * Longitude and latitude arrive as text, and either may be null. Converting them to
		 * numbers is up to the caller.
		 */
		private String longitude;
		private String latitude;
		/**
		 * As a String, a price such as "199" must be parsed before any arithmetic or ordering.
		 * Compared as text, "99" sorts after "199".
		 */
		private String price;// 最低价
		private String hotelBrand;
		private String hotelLabel;
		private String openDate;
		private String isEarlierBusiness;// "true" 提前营业
		private String decorationdate;
		/**
		 * totalScore and commentsCount are also text and must be parsed before numeric use.
		 * scoreText is kept as a separate string beside the score.
		 */
		private String totalScore;
		private String scoreText;
		private String commentsCount;
		private String topicLabel;// 点评标签，JSON 数组文本
		/**
		 * Both code arrays are stored and returned as the same array object, not copies. Writing
		 * into an array a getter returned changes this bean. Either array is null when absent.
		 */
		private String[] service;// 服务编号
		private String[] judge;// 特色服务编号
		private String isCollectHotel;// "1" 已收藏
		/**
		 * isHasBox, isHotelNewGuest and the other flag strings below carry values this class does
		 * not restrict, so each test is a string comparison, and null must be handled as its own
		 * case.
		 */
		private String isHasBox;
		private String isHotelNewGuest;
		private String newCardFirsResvExpireDay;
		private String resvCountDesc;
		/**
		 * minReserveHours is text, so parse it before comparing it with a time span.
		 */
		private String minReserveHours;
		private String disclaimer;
		private String overseasUrl;
		private String url360;
		private String videoUrl;
		/**
		 * The viewing window is kept as two independent strings. This class enforces no format and
		 * no order between start and end.
		 */
		private String seeHouseStart;
		private String seeHouseEnd;
		private String supportMeetRoom;
		private String meetRoomLowerPrice;
		private String meetRoomPhotoUrl;
		/**
		 * maxpeoplenum is text like the other counts and needs parsing before numeric use.
		 */
		private String maxpeoplenum;
		private String supportLeisureRoom;// "1" 支持钟点房
		/**
		 * The hour-room times sit beside supportLeisureRoom, but this class does not link them to
		 * that flag. They are plain strings that may be set or null whatever the flag holds.
		 */
		private String hourRoomStartTime;
		private String hourRoomEndTime;
		private String newHotelFacilities;// 设施，JSON 数组文本（Type、Name、Describe）
		private String specialNoteList;// 温馨提示，JSON 数组文本
		private String cardKind;// 会员卡类型
		private String cardKindName;
		private String jifenMultiple;// K币倍数
		/**
		 * This hotel-level isFull is a separate field from the isFull on each Rooms and
		 * Activityrooms entry. The two are not kept in step here.
		 */
		private String isFull;
		/**
		 * logoImage and images share the Images type, where each entry has a small and a big URL.
		 * Both arrays are null until set.
		 */
		private Images[] logoImage;
		private Images[] images;
		/**
		 * These are grouped pictures: each ImageInfo carries a type code and its own Images array,
		 * separate from the flat images array above.
		 */
		private ImageInfo[] imageInfo;
		/**
		 * The plain room list and the activity room list are separate arrays of different types.
		 * To show both in one list, their fields are copied into RActivityrooms rows, which have a
		 * slot for each.
		 */
		private Rooms[] rooms;
		private Activityrooms[] activityrooms;
		/**
		 * The capital Q is part of the field name, so renaming the field changes what reflection
		 * on fields sees. The accessors stay getQuestionsResponse and setQuestionsResponse either
		 * way.
		 */
		private QuestionsResponseBean QuestionsResponse;// 精选问答

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public String getAddressLandmark() {
			return addressLandmark;
		}

		public void setAddressLandmark(String addressLandmark) {
			this.addressLandmark = addressLandmark;
		}

		public String getPhone() {
			return phone;
		}

		public void setPhone(String phone) {
			this.phone = phone;
		}

		public String getBackPhone() {
			return backPhone;
		}

		public void setBackPhone(String backPhone) {
			this.backPhone = backPhone;
		}

		public String getLongitude() {
			return longitude;
		}

		public void setLongitude(String longitude) {
			this.longitude = longitude;
		}

		public String getLatitude() {
			return latitude;
		}

		public void setLatitude(String latitude) {
			this.latitude = latitude;
		}

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public String getHotelBrand() {
			return hotelBrand;
		}

		public void setHotelBrand(String hotelBrand) {
			this.hotelBrand = hotelBrand;
		}

		public String getHotelLabel() {
			return hotelLabel;
		}

		public void setHotelLabel(String hotelLabel) {
			this.hotelLabel = hotelLabel;
		}

		public String getOpenDate() {
			return openDate;
		}

		public void setOpenDate(String openDate) {
			this.openDate = openDate;
		}

		public String getIsEarlierBusiness() {
			return isEarlierBusiness;
		}

		public void setIsEarlierBusiness(String isEarlierBusiness) {
			this.isEarlierBusiness = isEarlierBusiness;
		}

		public String getDecorationdate() {
			return decorationdate;
		}

		public void setDecorationdate(String decorationdate) {
			this.decorationdate = decorationdate;
		}

		public String getTotalScore() {
			return totalScore;
		}

		public void setTotalScore(String totalScore) {
			this.totalScore = totalScore;
		}

		public String getScoreText() {
			return scoreText;
		}

		public void setScoreText(String scoreText) {
			this.scoreText = scoreText;
		}

		public String getCommentsCount() {
			return commentsCount;
		}

		public void setCommentsCount(String commentsCount) {
			this.commentsCount = commentsCount;
		}

		public String getTopicLabel() {
			return topicLabel;
		}

		public void setTopicLabel(String topicLabel) {
			this.topicLabel = topicLabel;
		}

		public String[] getService() {
			return service;
		}

		public void setService(String[] service) {
			this.service = service;
		}

		public String[] getJudge() {
			return judge;
		}

		public void setJudge(String[] judge) {
			this.judge = judge;
		}

		public String getIsCollectHotel() {
			return isCollectHotel;
		}

		public void setIsCollectHotel(String isCollectHotel) {
			this.isCollectHotel = isCollectHotel;
		}

		public String getIsHasBox() {
			return isHasBox;
		}

		public void setIsHasBox(String isHasBox) {
			this.isHasBox = isHasBox;
		}

		public String getIsHotelNewGuest() {
			return isHotelNewGuest;
		}

		public void setIsHotelNewGuest(String isHotelNewGuest) {
			this.isHotelNewGuest = isHotelNewGuest;
		}

		public String getNewCardFirsResvExpireDay() {
			return newCardFirsResvExpireDay;
		}

		public void setNewCardFirsResvExpireDay(String newCardFirsResvExpireDay) {
			this.newCardFirsResvExpireDay = newCardFirsResvExpireDay;
		}

		public String getResvCountDesc() {
			return resvCountDesc;
		}

		public void setResvCountDesc(String resvCountDesc) {
			this.resvCountDesc = resvCountDesc;
		}

		public String getMinReserveHours() {
			return minReserveHours;
		}

		public void setMinReserveHours(String minReserveHours) {
			this.minReserveHours = minReserveHours;
		}

		public String getDisclaimer() {
			return disclaimer;
		}

		public void setDisclaimer(String disclaimer) {
			this.disclaimer = disclaimer;
		}

		public String getOverseasUrl() {
			return overseasUrl;
		}

		public void setOverseasUrl(String overseasUrl) {
			this.overseasUrl = overseasUrl;
		}

		public String getUrl360() {
			return url360;
		}

		public void setUrl360(String url360) {
			this.url360 = url360;
		}

		public String getVideoUrl() {
			return videoUrl;
		}

		public void setVideoUrl(String videoUrl) {
			this.videoUrl = videoUrl;
		}

		public String getSeeHouseStart() {
			return seeHouseStart;
		}

		public void setSeeHouseStart(String seeHouseStart) {
			this.seeHouseStart = seeHouseStart;
		}

		public String getSeeHouseEnd() {
			return seeHouseEnd;
		}

		public void setSeeHouseEnd(String seeHouseEnd) {
			this.seeHouseEnd = seeHouseEnd;
		}

		public String getSupportMeetRoom() {
			return supportMeetRoom;
		}

		public void setSupportMeetRoom(String supportMeetRoom) {
			this.supportMeetRoom = supportMeetRoom;
		}

		public String getMeetRoomLowerPrice() {
			return meetRoomLowerPrice;
		}

		public void setMeetRoomLowerPrice(String meetRoomLowerPrice) {
			this.meetRoomLowerPrice = meetRoomLowerPrice;
		}

		public String getMeetRoomPhotoUrl() {
			return meetRoomPhotoUrl;
		}

		public void setMeetRoomPhotoUrl(String meetRoomPhotoUrl) {
			this.meetRoomPhotoUrl = meetRoomPhotoUrl;
		}

		public String getMaxpeoplenum() {
			return maxpeoplenum;
		}

		public void setMaxpeoplenum(String maxpeoplenum) {
			this.maxpeoplenum = maxpeoplenum;
		}

		public String getSupportLeisureRoom() {
			return supportLeisureRoom;
		}

		public void setSupportLeisureRoom(String supportLeisureRoom) {
			this.supportLeisureRoom = supportLeisureRoom;
		}

		public String getHourRoomStartTime() {
			return hourRoomStartTime;
		}

		public void setHourRoomStartTime(String hourRoomStartTime) {
			this.hourRoomStartTime = hourRoomStartTime;
		}

		public String getHourRoomEndTime() {
			return hourRoomEndTime;
		}

		public void setHourRoomEndTime(String hourRoomEndTime) {
			this.hourRoomEndTime = hourRoomEndTime;
		}

		public String getNewHotelFacilities() {
			return newHotelFacilities;
		}

		public void setNewHotelFacilities(String newHotelFacilities) {
			this.newHotelFacilities = newHotelFacilities;
		}

		public String getSpecialNoteList() {
			return specialNoteList;
		}

		public void setSpecialNoteList(String specialNoteList) {
			this.specialNoteList = specialNoteList;
		}

		public String getCardKind() {
			return cardKind;
		}

		public void setCardKind(String cardKind) {
			this.cardKind = cardKind;
		}

		public String getCardKindName() {
			return cardKindName;
		}

		public void setCardKindName(String cardKindName) {
			this.cardKindName = cardKindName;
		}

		public String getJifenMultiple() {
			return jifenMultiple;
		}

		public void setJifenMultiple(String jifenMultiple) {
			this.jifenMultiple = jifenMultiple;
		}

		public String getIsFull() {
			return isFull;
		}

		public void setIsFull(String isFull) {
			this.isFull = isFull;
		}

		public Images[] getLogoImage() {
			return logoImage;
		}

		public void setLogoImage(Images[] logoImage) {
			this.logoImage = logoImage;
		}

		public Images[] getImages() {
			return images;
		}

		public void setImages(Images[] images) {
			this.images = images;
		}

		public ImageInfo[] getImageInfo() {
			return imageInfo;
		}

		public void setImageInfo(ImageInfo[] imageInfo) {
			this.imageInfo = imageInfo;
		}

		public Rooms[] getRooms() {
			return rooms;
		}

		public void setRooms(Rooms[] rooms) {
			this.rooms = rooms;
		}

		public Activityrooms[] getActivityrooms() {
			return activityrooms;
		}

		public void setActivityrooms(Activityrooms[] activityrooms) {
			this.activityrooms = activityrooms;
		}

		public QuestionsResponseBean getQuestionsResponse() {
			return QuestionsResponse;
		}

		public void setQuestionsResponse(QuestionsResponseBean questionsResponse) {
			this.QuestionsResponse = questionsResponse;
		}
	}

	/**
	 * 一张图片（小图和大图）
	 */
	public static class Images implements Serializable {
		/**
		 * One picture as two URLs: img for the small one and bigimg for the large one. Either can
		 * be null on its own.
		 */
		private static final long serialVersionUID = 1L;
		private String img;
		private String bigimg;

		public String getImg() {
			return img;
		}

		public void setImg(String img) {
			this.img = img;
		}

		public String getBigimg() {
			return bigimg;
		}

		public void setBigimg(String bigimg) {
			this.bigimg = bigimg;
		}
	}

	/**
	 * 一组图片：类型 1 外观与周边，2 公共设施，3 客房，4 早餐
	 */
	public static class ImageInfo implements Serializable {
		private static final long serialVersionUID = 1L;
		/**
		 * The group type is held as text, so matching a group is a string compare such as
		 * "3".equals(imageType), not an int check.
		 */
		private String imageType;
		private String name;
		/**
		 * Each group owns its own Images array, which its getter returns by reference. An empty
		 * group may come back null or with zero length, so both cases need handling.
		 */
		private Images[] imageList;

		public String getImageType() {
			return imageType;
		}

		public void setImageType(String imageType) {
			this.imageType = imageType;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public Images[] getImageList() {
			return imageList;
		}

		public void setImageList(Images[] imageList) {
			this.imageList = imageList;
		}
	}

	/**
	 * 各卡种价格
	 */
	public static class AllPrice implements Serializable {
		/**
		 * Holds one price per card kind plus the retail price, all as text. Any price the reply
		 * omits stays null, so check each one before parsing.
		 */
		private static final long serialVersionUID = 1L;
		private String retailPrice;// 门市价
		private String digitalCard;
		private String platinumCard;
		private String goldCard;
		private String vipCard;
		private String shellCard;

		public String getRetailPrice() {
			return retailPrice;
		}

		public void setRetailPrice(String retailPrice) {
			this.retailPrice = retailPrice;
		}

		public String getDigitalCard() {
			return digitalCard;
		}

		public void setDigitalCard(String digitalCard) {
			this.digitalCard = digitalCard;
		}

		public String getPlatinumCard() {
			return platinumCard;
		}

		public void setPlatinumCard(String platinumCard) {
			this.platinumCard = platinumCard;
		}

		public String getGoldCard() {
			return goldCard;
		}

		public void setGoldCard(String goldCard) {
			this.goldCard = goldCard;
		}

		public String getVipCard() {
			return vipCard;
		}

		public void setVipCard(String vipCard) {
			this.vipCard = vipCard;
		}

		public String getShellCard() {
			return shellCard;
		}

		public void setShellCard(String shellCard) {
			this.shellCard = shellCard;
		}
	}

	/**
	 * K币换房
	 */
	public static class Greencoinrooms implements Serializable {
		/**
		 * Keys that link a coin exchange to an activity, a hotel and a room type, plus the number
		 * of rooms still available. All are text.
		 */
		private static final long serialVersionUID = 1L;
		private String activityCode;
		private String hotelCode;
		private String roomTypeId;
		/**
		 * availRooms must be parsed before comparing it with zero or another count. As text, "10"
		 * sorts before "9".
		 */
		private String availRooms;
		private String roomReplace;// 换房所需K币

		public String getActivityCode() {
			return activityCode;
		}

		public void setActivityCode(String activityCode) {
			this.activityCode = activityCode;
		}

		public String getHotelCode() {
			return hotelCode;
		}

		public void setHotelCode(String hotelCode) {
			this.hotelCode = hotelCode;
		}

		public String getRoomTypeId() {
			return roomTypeId;
		}

		public void setRoomTypeId(String roomTypeId) {
			this.roomTypeId = roomTypeId;
		}

		public String getAvailRooms() {
			return availRooms;
		}

		public void setAvailRooms(String availRooms) {
			this.availRooms = availRooms;
		}

		public String getRoomReplace() {
			return roomReplace;
		}

		public void setRoomReplace(String roomReplace) {
			this.roomReplace = roomReplace;
		}
	}

	/**
	 * 房型
	 */
	public static class Rooms implements Serializable {
		/**
		 * One bookable room type of the hotel, with its member price, fullness flags, discount
		 * texts and two optional sub-objects, allPrice and greencoinrooms. Each sub-object is null
		 * when the reply omits it.
		 */
		private static final long serialVersionUID = 1L;
		private String id;// 房型编号
		private String typeName;// 房型名称
		private String price;// 会员价
		/**
		 * isFull and isFullState are two separate strings, and this class keeps no link between
		 * them.
		 */
		private String isFull;
		private String isFullState;
		private String availableRms;// 剩余房间数
		private String roomTypePhotoUrl;
		private String isOnlyMember;
		/**
		 * Free-text discount lines, returned by reference like the other arrays. The field is null
		 * when absent.
		 */
		private String[] discountInfoList;
		private String discountDec;
		private String isShowFreeVoucher;
		private String typeDescription;
		/**
		 * The field is named room_detail here but detail in RActivityrooms. A copy between the two
		 * must map this field by hand, because matching names would miss it.
		 */
		private String room_detail;
		private AllPrice allPrice;
		/**
		 * This is null when the reply sends no exchange block for this room, so check it before
		 * reading its fields.
		 */
		private Greencoinrooms greencoinrooms;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getTypeName() {
			return typeName;
		}

		public void setTypeName(String typeName) {
			this.typeName = typeName;
		}

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public String getIsFull() {
			return isFull;
		}

		public void setIsFull(String isFull) {
			this.isFull = isFull;
		}

		public String getIsFullState() {
			return isFullState;
		}

		public void setIsFullState(String isFullState) {
			this.isFullState = isFullState;
		}

		public String getAvailableRms() {
			return availableRms;
		}

		public void setAvailableRms(String availableRms) {
			this.availableRms = availableRms;
		}

		public String getRoomTypePhotoUrl() {
			return roomTypePhotoUrl;
		}

		public void setRoomTypePhotoUrl(String roomTypePhotoUrl) {
			this.roomTypePhotoUrl = roomTypePhotoUrl;
		}

		public String getIsOnlyMember() {
			return isOnlyMember;
		}

		public void setIsOnlyMember(String isOnlyMember) {
			this.isOnlyMember = isOnlyMember;
		}

		public String[] getDiscountInfoList() {
			return discountInfoList;
		}

		public void setDiscountInfoList(String[] discountInfoList) {
			this.discountInfoList = discountInfoList;
		}

		public String getDiscountDec() {
			return discountDec;
		}

		public void setDiscountDec(String discountDec) {
			this.discountDec = discountDec;
		}

		public String getIsShowFreeVoucher() {
			return isShowFreeVoucher;
		}

		public void setIsShowFreeVoucher(String isShowFreeVoucher) {
			this.isShowFreeVoucher = isShowFreeVoucher;
		}

		public String getTypeDescription() {
			return typeDescription;
		}

		public void setTypeDescription(String typeDescription) {
			this.typeDescription = typeDescription;
		}

		public String getRoom_detail() {
			return room_detail;
		}

		public void setRoom_detail(String room_detail) {
			this.room_detail = room_detail;
		}

		public AllPrice getAllPrice() {
			return allPrice;
		}

		public void setAllPrice(AllPrice allPrice) {
			this.allPrice = allPrice;
		}

		public Greencoinrooms getGreencoinrooms() {
			return greencoinrooms;
		}

		public void setGreencoinrooms(Greencoinrooms greencoinrooms) {
			this.greencoinrooms = greencoinrooms;
		}
	}

	/**
	 * 活动房型
	 */
	public static class Activityrooms implements Serializable {
		/**
		 * A room type offered under an activity. It repeats the identity, price and fullness
		 * fields of Rooms and adds activityId, a stay length, and breakfast and health fields. It
		 * has no discount, price-table or coin-exchange fields.
		 */
		private static final long serialVersionUID = 1L;
		private String id;// 房型编号
		private String typeName;// 房型名称
		private String price;// 会员价
		private String isFull;
		private String isFullState;
		private String availableRms;// 剩余房间数
		private String roomTypePhotoUrl;
		private String activityId;
		private String days;// 连住天数
		/**
		 * presentBreakfastTimes is text, so parse it before treating it as a count.
		 */
		private String presentBreakfastTimes;
		private String isHealthyRoom;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getTypeName() {
			return typeName;
		}

		public void setTypeName(String typeName) {
			this.typeName = typeName;
		}

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public String getIsFull() {
			return isFull;
		}

		public void setIsFull(String isFull) {
			this.isFull = isFull;
		}

		public String getIsFullState() {
			return isFullState;
		}

		public void setIsFullState(String isFullState) {
			this.isFullState = isFullState;
		}

		public String getAvailableRms() {
			return availableRms;
		}

		public void setAvailableRms(String availableRms) {
			this.availableRms = availableRms;
		}

		public String getRoomTypePhotoUrl() {
			return roomTypePhotoUrl;
		}

		public void setRoomTypePhotoUrl(String roomTypePhotoUrl) {
			this.roomTypePhotoUrl = roomTypePhotoUrl;
		}

		public String getActivityId() {
			return activityId;
		}

		public void setActivityId(String activityId) {
			this.activityId = activityId;
		}

		public String getDays() {
			return days;
		}

		public void setDays(String days) {
			this.days = days;
		}

		public String getPresentBreakfastTimes() {
			return presentBreakfastTimes;
		}

		public void setPresentBreakfastTimes(String presentBreakfastTimes) {
			this.presentBreakfastTimes = presentBreakfastTimes;
		}

		public String getIsHealthyRoom() {
			return isHealthyRoom;
		}

		public void setIsHealthyRoom(String isHealthyRoom) {
			this.isHealthyRoom = isHealthyRoom;
		}
	}

	/**
	 * 详情页房型列表的一行：由房型、活动房型或 K币换房拼成。
	 */
	public static class RActivityrooms implements Serializable {
		/**
		 * Combines the fields of Rooms and Activityrooms so one list type can hold either. Fields
		 * the source kind lacks stay null. For example, a row copied from an Activityrooms has
		 * null allPrice and discountInfoList, and a row copied from Rooms has null activityId and
		 * days.
		 */
		private static final long serialVersionUID = 1L;
		private String id;// 房型编号
		private String typeName;// 房型名称
		private String price;// 会员价
		private String isFull;
		private String isFullState;
		private String availableRms;// 剩余房间数
		private String roomTypePhotoUrl;
		private String activityId;
		private String days;
		private String presentBreakfastTimes;
		private String isHealthyRoom;
		/**
		 * From here down, the fields match those of Rooms except detail and kActivity. Rows built
		 * from an Activityrooms leave them null unless they are set separately.
		 */
		private String isOnlyMember;
		private String[] discountInfoList;
		private String discountDec;
		private String isShowFreeVoucher;
		private String typeDescription;
		/**
		 * Holds what Rooms keeps in room_detail; only the name differs.
		 */
		private String detail;
		private AllPrice allPrice;
		/**
		 * This is null for any row that carries no exchange block. It is the only place a row
		 * keeps the exchange codes and counts.
		 */
		private Greencoinrooms greencoinrooms;
		/**
		 * Compare it as a string, as in "0".equals(kActivity). A null value does not match "0".
		 */
		private String kActivity;// "0" 为 K币换房

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getTypeName() {
			return typeName;
		}

		public void setTypeName(String typeName) {
			this.typeName = typeName;
		}

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public String getIsFull() {
			return isFull;
		}

		public void setIsFull(String isFull) {
			this.isFull = isFull;
		}

		public String getIsFullState() {
			return isFullState;
		}

		public void setIsFullState(String isFullState) {
			this.isFullState = isFullState;
		}

		public String getAvailableRms() {
			return availableRms;
		}

		public void setAvailableRms(String availableRms) {
			this.availableRms = availableRms;
		}

		public String getRoomTypePhotoUrl() {
			return roomTypePhotoUrl;
		}

		public void setRoomTypePhotoUrl(String roomTypePhotoUrl) {
			this.roomTypePhotoUrl = roomTypePhotoUrl;
		}

		public String getActivityId() {
			return activityId;
		}

		public void setActivityId(String activityId) {
			this.activityId = activityId;
		}

		public String getDays() {
			return days;
		}

		public void setDays(String days) {
			this.days = days;
		}

		public String getPresentBreakfastTimes() {
			return presentBreakfastTimes;
		}

		public void setPresentBreakfastTimes(String presentBreakfastTimes) {
			this.presentBreakfastTimes = presentBreakfastTimes;
		}

		public String getIsHealthyRoom() {
			return isHealthyRoom;
		}

		public void setIsHealthyRoom(String isHealthyRoom) {
			this.isHealthyRoom = isHealthyRoom;
		}

		public String getIsOnlyMember() {
			return isOnlyMember;
		}

		public void setIsOnlyMember(String isOnlyMember) {
			this.isOnlyMember = isOnlyMember;
		}

		public String[] getDiscountInfoList() {
			return discountInfoList;
		}

		public void setDiscountInfoList(String[] discountInfoList) {
			this.discountInfoList = discountInfoList;
		}

		public String getDiscountDec() {
			return discountDec;
		}

		public void setDiscountDec(String discountDec) {
			this.discountDec = discountDec;
		}

		public String getIsShowFreeVoucher() {
			return isShowFreeVoucher;
		}

		public void setIsShowFreeVoucher(String isShowFreeVoucher) {
			this.isShowFreeVoucher = isShowFreeVoucher;
		}

		public String getTypeDescription() {
			return typeDescription;
		}

		public void setTypeDescription(String typeDescription) {
			this.typeDescription = typeDescription;
		}

		public String getDetail() {
			return detail;
		}

		public void setDetail(String detail) {
			this.detail = detail;
		}

		public AllPrice getAllPrice() {
			return allPrice;
		}

		public void setAllPrice(AllPrice allPrice) {
			this.allPrice = allPrice;
		}

		public Greencoinrooms getGreencoinrooms() {
			return greencoinrooms;
		}

		public void setGreencoinrooms(Greencoinrooms greencoinrooms) {
			this.greencoinrooms = greencoinrooms;
		}

		/**
		 * With a lowercase k, bean introspection maps getkActivity to the property kActivity. A
		 * method named getKActivity would map to KActivity instead, because a name with two
		 * leading capitals is not lowered.
		 */
		public String getkActivity() {
			return kActivity;
		}

		public void setkActivity(String kActivity) {
			this.kActivity = kActivity;
		}
	}

	/**
	 * 精选问答
	 */
	public static class QuestionsResponseBean implements Serializable {
		private static final long serialVersionUID = 1L;
		/**
		 * Count is an int, so a missing value reads as 0, which looks the same as no questions.
		 * Nothing here ties it to the size of Questions.
		 */
		private int Count;// 问题数
		/**
		 * This is null until set, so check it before iterating. Its getter returns the same list
		 * the bean holds.
		 */
		private List<QuestionsBean> Questions;

		public int getCount() {
			return Count;
		}

		public void setCount(int count) {
			this.Count = count;
		}

		public List<QuestionsBean> getQuestions() {
			return Questions;
		}

		public void setQuestions(List<QuestionsBean> questions) {
			this.Questions = questions;
		}

		public static class QuestionsBean implements Serializable {
			private static final long serialVersionUID = 1L;
			/**
			 * QuestionID and AnswerCount are ints that default to 0 when absent. A QuestionID of 0
			 * therefore cannot be told apart from a missing one.
			 */
			private int QuestionID;
			private String ContentDes;// 问题内容
			private int AnswerCount;// 回答数

			public int getQuestionID() {
				return QuestionID;
			}

			public void setQuestionID(int questionID) {
				this.QuestionID = questionID;
			}

			public String getContentDes() {
				return ContentDes;
			}

			public void setContentDes(String contentDes) {
				this.ContentDes = contentDes;
			}

			public int getAnswerCount() {
				return AnswerCount;
			}

			public void setAnswerCount(int answerCount) {
				this.AnswerCount = answerCount;
			}
		}
	}
}
