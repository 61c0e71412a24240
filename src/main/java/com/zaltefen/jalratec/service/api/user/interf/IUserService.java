/*
 * Declares the user client service as a fluent contract: every request method takes exactly one
 * request model and returns an IUserService, so calls can be chained. The request models cover
 * delivery addresses, chat lists, fans, mini-program cell and login, coupons, income, messages,
 * orders, SMS cell binding, identity, profile, third-party login, logout, proxies and WeChat
 * binding. Because it extends ExternalService and ICommonApi, every implementation must also
 * satisfy those two contracts. getLiveData() is the one member that returns a UserLiveData instead
 * of the service type.
 */
package com.zaltefen.jalratec.service.api.user.interf;

import com.obrorio.android.core.framework.ExternalService;
import com.zaltefen.jalratec.service.api.user.interf.request.Address_addressDetailQueryRequestModel;
import com.zaltefen.jalratec.service.api.user.interf.request.Address_deleteDeliveryAddressRequestModel;
import com.zaltefen.jalratec.service.api.user.interf.request.Address_deliveryAddressCreateRequestModel;
import com.zaltefen.jalratec.service.api.user.interf.request.Address_deliveryAddressQueryRequestModel;
import com.zaltefen.jalratec.service.api.user.interf.request.Address_modifyDeliveryAddressRequestModel;
import com.zaltefen.jalratec.service.api.user.interf.request.Address_setDefaultDeliveryAddressRequestModel;
import com.zaltefen.jalratec.service.api.user.interf.request.ChatListDeleteRequestModel;
import com.zaltefen.jalratec.service.api.user.interf.request.ChatListQueryRequestModel;
import com.zaltefen.jalratec.service.api.user.interf.request.FansPageQueryRequestModel;
import com.zaltefen.jalratec.service.api.user.interf.request.FansQueryByNickNameRequestModel;
import com.zaltefen.jalratec.service.api.user.interf.request.FansQueryRequestModel;
import com.zaltefen.jalratec.service.api.user.interf.request.MiniProgramUserCellCallRequestModel;
import com.zaltefen.jalratec.service.api.user.interf.request.MiniProgramUserCellQueryRequestModel;
import com.zaltefen.jalratec.service.api.user.interf.request.MiniProgramUserLoginRequestModel;
import com.zaltefen.jalratec.service.api.user.interf.request.ModifyFanMemoRequestModel;
import com.zaltefen.jalratec.service.api.user.interf.request.MyDailyCouponQueryRequestModel;
import com.zaltefen.jalratec.service.api.user.interf.request.MyFansQueryRequestModel;
import com.zaltefen.jalratec.service.api.user.interf.request.MyGlamourValueQueryRequestModel;
import com.zaltefen.jalratec.service.api.user.interf.request.MyInComeAndFansDetailQueryRequestModel;
import com.zaltefen.jalratec.service.api.user.interf.request.MyMsgPageQueryRequestModel;
import com.zaltefen.jalratec.service.api.user.interf.request.NoticeToFansRequestModel;
import com.zaltefen.jalratec.service.api.user.interf.request.OrderCommissionLogQueryRequestModel;
import com.zaltefen.jalratec.service.api.user.interf.request.PopularizeOrderQueryRequestModel;
import com.zaltefen.jalratec.service.api.user.interf.request.TestRequestModel;
import com.zaltefen.jalratec.service.api.user.interf.request.UserCellBindSendSmsAckRequestModel;
import com.zaltefen.jalratec.service.api.user.interf.request.UserCellBindValidateSmsAckRequestModel;
import com.zaltefen.jalratec.service.api.user.interf.request.UserHomeIndexRequestModel;
import com.zaltefen.jalratec.service.api.user.interf.request.UserIdentityCompleteRequestModel;
import com.zaltefen.jalratec.service.api.user.interf.request.UserInfoModifyRequestModel;
import com.zaltefen.jalratec.service.api.user.interf.request.UserLoginByThirdAuthorizationRequestModel;
import com.zaltefen.jalratec.service.api.user.interf.request.UserLogoutRequestModel;
import com.zaltefen.jalratec.service.api.user.interf.request.UserProxyCreateRequestModel;
import com.zaltefen.jalratec.service.api.user.interf.request.UserProxyQueryRequestModel;
import com.zaltefen.jalratec.service.api.user.interf.request.UserWechatNoBindRequestModel;

import app.framework.service.ICommonApi;
import d.t.a.g.a.user.model.UserLiveData;

/**
 * 用户客户端服务.
 * */
public interface IUserService extends ExternalService, ICommonApi { 
	 /**
	  * Takes no arguments and returns the service type, so a chain of request calls can start from
	  * its result.
	  */
	 IUserService newRequest();
	 /**
	  * The detail, delete and set-default address models each carry authUserId plus addressId. The
	  * create and modify models instead carry a DeliveryAddressInfo.
	  */
	 IUserService queryAddressDetail(Address_addressDetailQueryRequestModel model);
	 IUserService deleteDeliveryAddress(Address_deleteDeliveryAddressRequestModel model);
	 IUserService createDeliveryAddress(Address_deliveryAddressCreateRequestModel model);
	 IUserService queryDeliveryAddress(Address_deliveryAddressQueryRequestModel model);
	 IUserService modifyDeliveryAddress(Address_modifyDeliveryAddressRequestModel model);
	 IUserService setDefaultDeliveryAddress(Address_setDefaultDeliveryAddressRequestModel model);
	 /**
	  * Its model names the chat entry by senderUserId, next to authUserId.
	  */
	 IUserService deleteChatList(ChatListDeleteRequestModel model);
	 IUserService queryChatList(ChatListQueryRequestModel model);
	 /**
	  * The page query adds a String currentPage to nickName. queryFansByNickName and queryFans
	  * both send only authUserId and nickName.
	  */
	 IUserService queryFansPage(FansPageQueryRequestModel model);
	 IUserService queryFansByNickName(FansQueryByNickNameRequestModel model);
	 IUserService queryFans(FansQueryRequestModel model);
	 /**
	  * The cell call model sends encryptedData and iv. The login model below carries those two
	  * fields plus jsCode, rawData and signature.
	  */
	 IUserService callMiniProgramUserCell(MiniProgramUserCellCallRequestModel model);
	 IUserService queryMiniProgramUserCell(MiniProgramUserCellQueryRequestModel model);
	 IUserService loginMiniProgramUser(MiniProgramUserLoginRequestModel model);
	 /**
	  * Its model pairs a target userId with the memo text.
	  */
	 IUserService modifyFanMemo(ModifyFanMemoRequestModel model);
	 IUserService queryMyDailyCoupon(MyDailyCouponQueryRequestModel model);
	 IUserService queryMyFans(MyFansQueryRequestModel model);
	 IUserService queryMyGlamourValue(MyGlamourValueQueryRequestModel model);
	 IUserService queryMyInComeAndFansDetail(MyInComeAndFansDetailQueryRequestModel model);
	 IUserService queryMyMsgPage(MyMsgPageQueryRequestModel model);
	 /**
	  * Its model mixes a boolean totalFans with an explicit userIds list and the content to send.
	  */
	 IUserService noticeToFans(NoticeToFansRequestModel model);
	 /**
	  * Both this query and the next are paged by a String currentPage and bounded by String
	  * minGmtCreate and maxGmtCreate fields.
	  */
	 IUserService queryOrderCommissionLog(OrderCommissionLogQueryRequestModel model);
	 IUserService queryPopularizeOrder(PopularizeOrderQueryRequestModel model);
	 IUserService test(TestRequestModel model);
	 /**
	  * The send model carries only cell. The validate model below adds smsId and validateCode to
	  * the same cell.
	  */
	 IUserService sendUserCellBindSms(UserCellBindSendSmsAckRequestModel model);
	 IUserService validateUserCellBindSms(UserCellBindValidateSmsAckRequestModel model);
	 IUserService queryUserHomeIndex(UserHomeIndexRequestModel model);
	 IUserService completeUserIdentity(UserIdentityCompleteRequestModel model);
	 IUserService modifyUserInfo(UserInfoModifyRequestModel model);
	 /**
	  * Its model has no authUserId. It sends thirdUserId, thirdUserType and code instead.
	  */
	 IUserService loginByThirdAuthorization(UserLoginByThirdAuthorizationRequestModel model);
	 IUserService logoutUser(UserLogoutRequestModel model);
	 IUserService createUserProxy(UserProxyCreateRequestModel model);
	 IUserService queryUserProxy(UserProxyQueryRequestModel model);
	 IUserService unbindUserWechat(UserWechatNoBindRequestModel model);
	/**
	 * Returns a UserLiveData rather than the service type, so it ends any call chain.
	 */
	UserLiveData getLiveData();
}
