/*
 * Models a paged list of meeting room reservations: a result and a message, then a ResponseData
 * holding page totals, an array of ReservationList rows, one MeetingRoomPayInfo, one
 * ResvInvoiceInfo and an array of MeetRoomResvDatePrice entries. Every non-String field on the
 * path down to ResponseData's members starts non-null, either as a fresh object or as a
 * zero-length array. A caller can therefore chain getters on a new instance without null checks,
 * unless a setter has been given null. Values below that level are Strings that are stored and
 * returned unchanged. Getters return the stored arrays and objects themselves, so changes made
 * through them alter this bean.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 个人中心-会议室预订列表实体类
 *
 */
public class MeetRoomListBean implements Serializable {
	/**
	 * Fixing the stream version means the serialization check does not depend on a hash computed
	 * from the class shape; changing this value makes bytes written under the old value fail to
	 * deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	private String result;
	
	private String message;
	
	/**
	 * Created eagerly, so getResponseData() on a new or partly filled bean returns an empty
	 * ResponseData rather than null.
	 */
	private ResponseData responseData = new ResponseData();

	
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
		// Stores the given object as is; passing null removes the non-null guarantee that the
		// initialiser gives, and later chained calls such as getResponseData().getTotalPage()
		// would then throw NullPointerException.
		this.responseData = responseData;
	}

	/**
	 * This class implements Serializable, as do the nested classes it holds in fields, so the
	 * outer bean can be serialized together with its responseData.
	 */
	public static class ResponseData implements Serializable {
		
		/**
		 * TotalItem and TotalPage are text, not numbers, and are null until set, unlike the array
		 * and object fields below; a caller using them for paging must parse them and handle null.
		 */
		private String TotalItem;

		
		public String getTotalItem() {
			return TotalItem;
		}
		public void setTotalItem(String totalItem) {
			TotalItem = totalItem;
		}

		
		private String TotalPage;


		public String getTotalPage() {
			return TotalPage;
		}
		public void setTotalPage(String totalPage) {
			TotalPage = totalPage;
		}

		
		/**
		 * Starts as a zero-length array, so a loop over getReservationList() on a fresh bean runs
		 * zero times (length 0) instead of throwing NullPointerException.
		 */
		private ReservationList[] reservationList = new ReservationList[0];

		/**
		 * Returns the stored array itself, so writing an element through the result, for example
		 * list[0] = row, changes this bean's contents.
		 */
		public ReservationList[] getReservationList() {
			return reservationList;
		}
		/**
		 * Keeps the caller's array without copying it and accepts null or an array with null
		 * elements; after setReservationList(null), reading length through the getter throws
		 * NullPointerException.
		 */
		public void setReservationList(ReservationList[] reservationList) {
			this.reservationList = reservationList;
		}

		
		/**
		 * A fresh MeetingRoomPayInfo with every field null, so getMeetingRoomPayInfo().getPayAmt()
		 * returns null rather than throwing.
		 */
		private MeetingRoomPayInfo meetingRoomPayInfo = new MeetingRoomPayInfo();

		public MeetingRoomPayInfo getMeetingRoomPayInfo() {
			return meetingRoomPayInfo;
		}
		public void setMeetingRoomPayInfo(MeetingRoomPayInfo meetingRoomPayInfo) {
			this.meetingRoomPayInfo = meetingRoomPayInfo;
		}

		
		/**
		 * Same eager default as the pay info: getResvInvoiceInfo().getInvoiceNo() on a new bean
		 * yields null, not a NullPointerException.
		 */
		private ResvInvoiceInfo resvInvoiceInfo = new ResvInvoiceInfo();

		public ResvInvoiceInfo getResvInvoiceInfo() {
			return resvInvoiceInfo;
		}
		public void setResvInvoiceInfo(ResvInvoiceInfo resvInvoiceInfo) {
			this.resvInvoiceInfo = resvInvoiceInfo;
		}

		
		/**
		 * Zero-length by default, like reservationList, so iterating it on a fresh bean does
		 * nothing.
		 */
		private MeetRoomResvDatePrice[] meetRoomResvDatePrice = new MeetRoomResvDatePrice[0];

		public MeetRoomResvDatePrice[] getMeetRoomResvDatePrice() {
			return meetRoomResvDatePrice;
		}
		/**
		 * Accepts any array, including null; after setMeetRoomResvDatePrice(null), a loop over the
		 * getter throws NullPointerException, unlike with the zero-length default.
		 */
		public void setMeetRoomResvDatePrice(MeetRoomResvDatePrice[] meetRoomResvDatePrice) {
			this.meetRoomResvDatePrice = meetRoomResvDatePrice;
		}
		
		/**
		 * A flat record of reservation values, all Strings. The names extraChargeList,
		 * meetingRoomPayInfo, resvInvoiceInfo and meetRoomResvDatePrice appear here only as String
		 * fields at the end of the class, not as the typed classes declared beside it in
		 * ResponseData.
		 */
		public static class ReservationList implements Serializable {

			private String MrResvNo;
			
		    private String HotelCode;
			
			private String MrNo;

			private String MemberID;

			/**
			 * Prices, times and flags in this class are all text; nothing here converts or checks
			 * them, so a caller doing arithmetic or date logic must parse each value and handle
			 * null.
			 */
			private String RoomPrice;

			private String TotalPrice;

			private String ArriveTime;

			private String DepartureTime;

			private String Mobile;

			private String Email;

			private String State;

			private String EmailFlag;

			private String Operatordate;

			private String HotelName;
			
			private String TACode;

			private String MemberName;

			private String Note;

			private String ResvSource;

			private String AffirmFlag;

			private String HoldTime;

			private String Operatorid;

			private String InnerNote;

			private String MsgFlag;

			private String ResvTypeDisPlay;

			private String PayTypeDisPlay;
			
			private String PhotoUrl;
			
			private String PrePayRatio;
			
			private String IsPayed;
			
			private String UsedMoney;
			
			/**
			 * Longitude here and Latitude further down are separate text fields; a caller that
			 * needs a position must parse both and decide what to do when either one is null.
			 */
			private String Longitude;
			
			private String PayCreditLimit;
			
			private String Subject;
			
			private String PayType;
			
			private String HotelAddress;


			private String Latitude;

			/**
			 * Held as text rather than boolean, so any cancel decision compares this string; the
			 * class itself defines no accepted values.
			 */
			private String CanCancelOrder;
			
			private String MrnameCA;
			
			public String getMrnameCA() {
				return MrnameCA;
			}

			/**
			 * The setters in this class write the capitalised field without this. because the
			 * parameter's lower-case name differs; renaming a parameter to the field's exact name
			 * would make it assign to itself.
			 */
			public void setMrnameCA(String mrnameCA) {
				MrnameCA = mrnameCA;
			}

			public String getLatitude() {
				return Latitude;
			}

			public void setLatitude(String latitude) {
				Latitude = latitude;
			}

			public String getCanCancelOrder() {
				return CanCancelOrder;
			}

			public void setCanCancelOrder(String canCancelOrder) {
				CanCancelOrder = canCancelOrder;
			}

			public String getSubject() {
				return Subject;
			}

			public void setSubject(String subject) {
				Subject = subject;
			}

			public String getPayType() {
				return PayType;
			}

			public void setPayType(String payType) {
				PayType = payType;
			}

			public String getHotelAddress() {
				return HotelAddress;
			}

			public void setHotelAddress(String hotelAddress) {
				HotelAddress = hotelAddress;
			}

			public String getIsPayed() {
				return IsPayed;
			}

			public void setIsPayed(String isPayed) {
				IsPayed = isPayed;
			}

			public String getUsedMoney() {
				return UsedMoney;
			}

			public void setUsedMoney(String usedMoney) {
				UsedMoney = usedMoney;
			}

			public String getLongitude() {
				return Longitude;
			}

			public void setLongitude(String longitude) {
				Longitude = longitude;
			}

			public String getPayCreditLimit() {
				return PayCreditLimit;
			}

			public void setPayCreditLimit(String payCreditLimit) {
				PayCreditLimit = payCreditLimit;
			}

			/**
			 * This accessor and the three after it use the lower-case fields declared at the end
			 * of the class, and they take and return String.
			 */
			public String getExtraChargeList() {
				return extraChargeList;
			}

			public void setExtraChargeList(String extraChargeList) {
				this.extraChargeList = extraChargeList;
			}

			/**
			 * Returns a String, while ResponseData's method of the same name returns a
			 * MeetingRoomPayInfo object; the two are unrelated values, and setting one does not
			 * affect the other.
			 */
			public String getMeetingRoomPayInfo() {
				return meetingRoomPayInfo;
			}

			public void setMeetingRoomPayInfo(String meetingRoomPayInfo) {
				this.meetingRoomPayInfo = meetingRoomPayInfo;
			}

			public String getResvInvoiceInfo() {
				return resvInvoiceInfo;
			}

			public void setResvInvoiceInfo(String resvInvoiceInfo) {
				this.resvInvoiceInfo = resvInvoiceInfo;
			}

			public String getMeetRoomResvDatePrice() {
				return meetRoomResvDatePrice;
			}

			public void setMeetRoomResvDatePrice(String meetRoomResvDatePrice) {
				this.meetRoomResvDatePrice = meetRoomResvDatePrice;
			}

			public String getPrePayRatio() {
				return PrePayRatio;
			}

			public void setPrePayRatio(String prePayRatio) {
				PrePayRatio = prePayRatio;
			}

			public String getPhotoUrl() {
				return PhotoUrl;
			}

			public void setPhotoUrl(String photoUrl) {
				PhotoUrl = photoUrl;
			}

			public String getAffirmFlag() {
				return AffirmFlag;
			}

			public void setAffirmFlag(String affirmFlag) {
				AffirmFlag = affirmFlag;
			}

			public String getTACode() {
				return TACode;
			}

			public void setTACode(String tACode) {
				TACode = tACode;
			}

			public String getMrResvNo() {
				return MrResvNo;
			}

			public void setMrResvNo(String mrResvNo) {
				MrResvNo = mrResvNo;
			}

			public String getHotelCode() {
				return HotelCode;
			}

			public void setHotelCode(String hotelCode) {
				HotelCode = hotelCode;
			}

			public String getHotelName() {
				return HotelName;
			}

			public void setHotelName(String hotelName) {
				HotelName = hotelName;
			}

			public String getMrNo() {
				return MrNo;
			}

			public void setMrNo(String mrNo) {
				MrNo = mrNo;
			}

			public String getRoomPrice() {
				return RoomPrice;
			}

			public void setRoomPrice(String roomPrice) {
				RoomPrice = roomPrice;
			}

			public String getTotalPrice() {
				return TotalPrice;
			}

			public void setTotalPrice(String totalPrice) {
				TotalPrice = totalPrice;
			}

			public String getMobile() {
				return Mobile;
			}

			public void setMobile(String mobile) {
				Mobile = mobile;
			}

			public String getEmail() {
				return Email;
			}

			public void setEmail(String email) {
				Email = email;
			}

			public String getMemberName() {
				return MemberName;
			}

			public void setMemberName(String memberName) {
				MemberName = memberName;
			}

			public String getState() {
				return State;
			}

			public void setState(String state) {
				State = state;
			}

			public String getEmailFlag() {
				return EmailFlag;
			}

			public void setEmailFlag(String emailFlag) {
				EmailFlag = emailFlag;
			}

			public String getMsgFlag() {
				return MsgFlag;
			}

			public void setMsgFlag(String msgFlag) {
				MsgFlag = msgFlag;
			}

			public String getMemberID() {
				return MemberID;
			}

			public void setMemberID(String memberID) {
				MemberID = memberID;
			}

			public String getHoldTime() {
				return HoldTime;
			}

			public void setHoldTime(String holdTime) {
				HoldTime = holdTime;
			}

			public String getNote() {
				return Note;
			}

			public void setNote(String note) {
				Note = note;
			}

			public String getOperatordate() {
				return Operatordate;
			}

			public void setOperatordate(String operatordate) {
				Operatordate = operatordate;
			}

			public String getArriveTime() {
				return ArriveTime;
			}

			public void setArriveTime(String arriveTime) {
				ArriveTime = arriveTime;
			}

			public String getDepartureTime() {
				return DepartureTime;
			}

			public void setDepartureTime(String departureTime) {
				DepartureTime = departureTime;
			}

			public String getResvSource() {
				return ResvSource;
			}

			public void setResvSource(String resvSource) {
				ResvSource = resvSource;
			}

			public String getOperatorid() {
				return Operatorid;
			}

			public void setOperatorid(String operatorid) {
				Operatorid = operatorid;
			}

			public String getInnerNote() {
				return InnerNote;
			}

			public void setInnerNote(String innerNote) {
				InnerNote = innerNote;
			}

			public String getPayTypeDisPlay() {
				return PayTypeDisPlay;
			}

			public void setPayTypeDisPlay(String payTypeDisPlay) {
				PayTypeDisPlay = payTypeDisPlay;
			}

			public String getResvTypeDisPlay() {
				return ResvTypeDisPlay;
			}

			public void setResvTypeDisPlay(String resvTypeDisPlay) {
				ResvTypeDisPlay = resvTypeDisPlay;
			}

			/**
			 * The methods above can use these fields because a method body may refer to a field
			 * declared later in the class.
			 */
			private String extraChargeList;
			
			private String meetingRoomPayInfo;
			
			private String resvInvoiceInfo;
			
			private String meetRoomResvDatePrice;
			
		}
		
		/**
		 * ExtraChargeList
		 */
		public static class ExtraChargeList {
			/**
			 * Each of the six fields here is declared next to its own getter and setter, and all
			 * six are text stored exactly as given.
			 */
			private String MrResvNo;

			public String getMrResvNo() {
				return MrResvNo;
			}

			public void setMrResvNo(String mrResvNo) {
				MrResvNo = mrResvNo;
			}

			private String ExtraChargeID;

			public String getExtraChargeID() {
				return ExtraChargeID;
			}

			public void setExtraChargeID(String extraChargeID) {
				ExtraChargeID = extraChargeID;
			}

			private String PriceDate;

			public String getPriceDate() {
				return PriceDate;
			}

			public void setPriceDate(String priceDate) {
				PriceDate = priceDate;
			}

			private String Price;

			public String getPrice() {
				return Price;
			}

			public void setPrice(String price) {
				Price = price;
			}

			private String ResvState;

			public String getResvState() {
				return ResvState;
			}

			public void setResvState(String resvState) {
				ResvState = resvState;
			}
			
			private String ExtraItem;

			public String getExtraItem() {
				return ExtraItem;
			}

			public void setExtraItem(String extraItem) {
				ExtraItem = extraItem;
			}
			

		}

		/**
		 * MeetingRoomPayInfo
		 */
		public static class MeetingRoomPayInfo implements Serializable {
			/**
			 * id is the only lower-case field in this class, so its setter uses this. while the
			 * others assign the capitalised field directly.
			 */
			private String id;
			
			private String MrResvNo;
			
			private String ResvPayCategory;
			
			private String PayCardNum;
			
			private String PayCardInfo ;
			
			private String PaySeqNum ;
			
			private String PayCardBankType;
			
			private String PayCardType;
			
			private String PayBankPreNo;
			
			/**
			 * The amount is text; a caller summing or comparing it must parse it and handle null,
			 * because the instance that ResponseData creates by default has every field null.
			 */
			private String PayAmt ;
			
			private String PayCardName ;
			
			private String CreCardCheckCode;
			
			private String PayStatus;
			
			/**
			 * The creation, cancel and status-update times in this class are plain strings, so no
			 * format is enforced here and ordering them needs parsing first.
			 */
			private String CreateTime;
			
			private String PayCancelStatus;
			
			private String PayCancelDate ;
			
			private String IdentityNo;
			
			private String PayCltStartDate;
			
			private String PayCltEndDate;
			
			private String PayGuaranteeState;
			
			private String PayMobilTel;
			
			private String PayStatusUpdateDate;
			
			private String RefundStatusUpdateDate;


			public String getRefundStatusUpdateDate() {
				return RefundStatusUpdateDate;
			}

			public void setRefundStatusUpdateDate(String refundStatusUpdateDate) {
				RefundStatusUpdateDate = refundStatusUpdateDate;
			}

			public String getPayStatusUpdateDate() {
				return PayStatusUpdateDate;
			}

			public void setPayStatusUpdateDate(String payStatusUpdateDate) {
				PayStatusUpdateDate = payStatusUpdateDate;
			}

			public String getId() {
				return id;
			}

			public void setId(String id) {
				this.id = id;
			}

			public String getMrResvNo() {
				return MrResvNo;
			}

			public void setMrResvNo(String mrResvNo) {
				MrResvNo = mrResvNo;
			}

			public String getResvPayCategory() {
				return ResvPayCategory;
			}

			public void setResvPayCategory(String resvPayCategory) {
				ResvPayCategory = resvPayCategory;
			}

			public String getPayCardNum() {
				return PayCardNum;
			}

			public void setPayCardNum(String payCardNum) {
				PayCardNum = payCardNum;
			}

			public String getPayCardInfo() {
				return PayCardInfo;
			}

			public void setPayCardInfo(String payCardInfo) {
				PayCardInfo = payCardInfo;
			}

			public String getPaySeqNum() {
				return PaySeqNum;
			}

			public void setPaySeqNum(String paySeqNum) {
				PaySeqNum = paySeqNum;
			}

			public String getPayCardBankType() {
				return PayCardBankType;
			}

			public void setPayCardBankType(String payCardBankType) {
				PayCardBankType = payCardBankType;
			}

			public String getPayCardType() {
				return PayCardType;
			}

			public void setPayCardType(String payCardType) {
				PayCardType = payCardType;
			}

			public String getPayBankPreNo() {
				return PayBankPreNo;
			}

			public void setPayBankPreNo(String payBankPreNo) {
				PayBankPreNo = payBankPreNo;
			}

			public String getPayAmt() {
				return PayAmt;
			}

			public void setPayAmt(String payAmt) {
				PayAmt = payAmt;
			}

			public String getPayCardName() {
				return PayCardName;
			}

			public void setPayCardName(String payCardName) {
				PayCardName = payCardName;
			}

			public String getCreCardCheckCode() {
				return CreCardCheckCode;
			}

			public void setCreCardCheckCode(String creCardCheckCode) {
				CreCardCheckCode = creCardCheckCode;
			}

			public String getPayStatus() {
				return PayStatus;
			}

			public void setPayStatus(String payStatus) {
				PayStatus = payStatus;
			}

			public String getCreateTime() {
				return CreateTime;
			}

			public void setCreateTime(String createTime) {
				CreateTime = createTime;
			}

			public String getPayCancelStatus() {
				return PayCancelStatus;
			}

			public void setPayCancelStatus(String payCancelStatus) {
				PayCancelStatus = payCancelStatus;
			}

			public String getPayCancelDate() {
				return PayCancelDate;
			}

			public void setPayCancelDate(String payCancelDate) {
				PayCancelDate = payCancelDate;
			}

			public String getIdentityNo() {
				return IdentityNo;
			}

			public void setIdentityNo(String identityNo) {
				IdentityNo = identityNo;
			}

			public String getPayCltStartDate() {
				return PayCltStartDate;
			}

			public void setPayCltStartDate(String payCltStartDate) {
				PayCltStartDate = payCltStartDate;
			}

			public String getPayCltEndDate() {
				return PayCltEndDate;
			}

			public void setPayCltEndDate(String payCltEndDate) {
				PayCltEndDate = payCltEndDate;
			}

			public String getPayGuaranteeState() {
				return PayGuaranteeState;
			}

			public void setPayGuaranteeState(String payGuaranteeState) {
				PayGuaranteeState = payGuaranteeState;
			}

			public String getPayMobilTel() {
				return PayMobilTel;
			}

			public void setPayMobilTel(String payMobilTel) {
				PayMobilTel = payMobilTel;
			}
		}

		/**
		 * ResvInvoiceInfo
		 */
		public static class ResvInvoiceInfo implements Serializable {
			/**
			 * Every member here is a String with a plain accessor pair, so the default instance
			 * held by ResponseData answers null from each getter until a setter runs.
			 */
			private String InvoiceNo;
			
			private String MemberID;
			
			private String InvoiceType;
			
			private String Name;
			
			private String Address;
			
			private String Phone;
			
			private String IndentityNo;
			
			private String BankName;
			
			private String BankAccountNo;
			
			private String CreateUser;
			
			private String CreateTime;
			private String ModifyUser;
			private String ModifyTime;
			private String ParentResvNo;
			private String UploadFlag;
			private String UploadDate;
			private String HotelCode;
			/**
			 * Text like InvoiceMoney in InvoiceDetailInfo.ResponseData, but the two classes are
			 * separate types, so moving a value between them means copying it by hand through the
			 * getters and setters.
			 */
			private String InvoiceMoney;


			public String getInvoiceNo() {
				return InvoiceNo;
			}

			public void setInvoiceNo(String invoiceNo) {
				InvoiceNo = invoiceNo;
			}

			public String getMemberID() {
				return MemberID;
			}

			public void setMemberID(String memberID) {
				MemberID = memberID;
			}

			public String getInvoiceType() {
				return InvoiceType;
			}

			public void setInvoiceType(String invoiceType) {
				InvoiceType = invoiceType;
			}

			public String getName() {
				return Name;
			}

			public void setName(String name) {
				Name = name;
			}

			public String getAddress() {
				return Address;
			}

			public void setAddress(String address) {
				Address = address;
			}

			public String getPhone() {
				return Phone;
			}

			public void setPhone(String phone) {
				Phone = phone;
			}

			public String getIndentityNo() {
				return IndentityNo;
			}

			public void setIndentityNo(String indentityNo) {
				IndentityNo = indentityNo;
			}

			public String getBankName() {
				return BankName;
			}

			public void setBankName(String bankName) {
				BankName = bankName;
			}

			public String getBankAccountNo() {
				return BankAccountNo;
			}

			public void setBankAccountNo(String bankAccountNo) {
				BankAccountNo = bankAccountNo;
			}

			public String getCreateUser() {
				return CreateUser;
			}

			public void setCreateUser(String createUser) {
				CreateUser = createUser;
			}

			public String getCreateTime() {
				return CreateTime;
			}

			public void setCreateTime(String createTime) {
				CreateTime = createTime;
			}

			public String getModifyUser() {
				return ModifyUser;
			}

			public void setModifyUser(String modifyUser) {
				ModifyUser = modifyUser;
			}

			public String getModifyTime() {
				return ModifyTime;
			}

			public void setModifyTime(String modifyTime) {
				ModifyTime = modifyTime;
			}

			public String getParentResvNo() {
				return ParentResvNo;
			}

			public void setParentResvNo(String parentResvNo) {
				ParentResvNo = parentResvNo;
			}

			public String getUploadFlag() {
				return UploadFlag;
			}

			public void setUploadFlag(String uploadFlag) {
				UploadFlag = uploadFlag;
			}

			public String getUploadDate() {
				return UploadDate;
			}

			public void setUploadDate(String uploadDate) {
				UploadDate = uploadDate;
			}

			public String getHotelCode() {
				return HotelCode;
			}

			public void setHotelCode(String hotelCode) {
				HotelCode = hotelCode;
			}

			public String getInvoiceMoney() {
				return InvoiceMoney;
			}

			public void setInvoiceMoney(String invoiceMoney) {
				InvoiceMoney = invoiceMoney;
			};
		};
		
		/**
		 * meetRoomResvDatePrice
		 */
		public static class MeetRoomResvDatePrice implements Serializable {
			
			/**
			 * Mrno and MrResvNo are distinct fields with their own accessors; each element of
			 * ResponseData's meetRoomResvDatePrice array holds its own values for both.
			 */
			private String Mrno ;

			public String getMrno() {
				return Mrno;
			}

			public void setMrno(String mrno) {
				Mrno = mrno;
			}

			private String MrResvNo;
			
			private String HotelCode;
			
			/**
			 * PriceDate and RoomPrice stay text; a caller totalling RoomPrice across the array
			 * must parse each entry and decide how to treat a null element or a null field.
			 */
			private String PriceDate;
			
			private String ResvState;
			
			private String RoomPrice;

			public String getMrResvNo() {
				return MrResvNo;
			}

			public void setMrResvNo(String mrResvNo) {
				MrResvNo = mrResvNo;
			}

			public String getHotelCode() {
				return HotelCode;
			}

			public void setHotelCode(String hotelCode) {
				HotelCode = hotelCode;
			}

			public String getPriceDate() {
				return PriceDate;
			}

			public void setPriceDate(String priceDate) {
				PriceDate = priceDate;
			}

			public String getResvState() {
				return ResvState;
			}

			public void setResvState(String resvState) {
				ResvState = resvState;
			}

			public String getRoomPrice() {
				return RoomPrice;
			}

			public void setRoomPrice(String roomPrice) {
				RoomPrice = roomPrice;
			}
			
			
		}

	}

}
