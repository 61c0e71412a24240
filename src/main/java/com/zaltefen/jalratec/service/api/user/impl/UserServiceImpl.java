/*
 * Sends the app's user-area server calls and hands each reply to the caller through one holder
 * object. These calls cover delivery addresses, the chat list, fans, mini-program login and phone
 * binding, coupons, messages, commissions, profile, proxy, third-party login and logout. Each
 * request method stamps its model with the class the reply should be parsed into, a JSON-body flag
 * and a UserApi constant, passes it to the base class sendRequest and returns this so calls can be
 * chained. When a reply arrives, dispatchRequest reads that constant back from the
 * RequestContainer, casts the reply to the class the request method registered, wraps it in an
 * ActivityRequestTask and sets it on the matching field of apis. Callers observe getLiveData() to
 * receive results, and newRequest gives a fresh instance with its own holder.
 */
package com.zaltefen.jalratec.service.api.user.impl;

import android.app.Activity;

import com.alibaba.android.arouter.facade.annotation.ServiceImpl;
import com.zaltefen.jalratec.service.api.user.interf.IUserService;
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

import app.framework.service.ActivityRequestTask;
import app.framework.service.ActivityServiceBase;
import app.framework.service.PayExtensionCouponResponse;
import app.http.request.RequestContainer;
import d.t.a.g.a.user.api.UserApi;
import d.t.a.g.a.user.model.UserLiveData;
import app.jalratec.user.bean.AddressResult;
import app.jalratec.user.bean.AddressIdRequest;
import app.jalratec.user.bean.AddressListResult;
import app.jalratec.user.bean.AddressDeleteRequest;
import app.jalratec.user.bean.AddressDefaultRequest;
import app.jalratec.user.bean.ChanMsgListResult;
import app.jalratec.user.bean.FanListResult;
import app.jalratec.user.bean.FanWrapper;
import app.jalratec.user.bean.FanListBean;
import app.jalratec.user.bean.BindStatus;
import app.jalratec.user.bean.LoginResult;
import app.jalratec.user.bean.CouponSummary;
import app.jalratec.user.bean.UserFanResult;
import app.jalratec.user.bean.GlamourValue;
import app.jalratec.user.bean.RewardFundInfo;
import app.jalratec.user.bean.MsgListResult;
import app.jalratec.user.bean.CommissionPage;
import app.jalratec.user.bean.OrderCommissionPage;
import app.jalratec.user.bean.SessionInfo;
import app.jalratec.user.bean.SmsCodeInfo;
import app.jalratec.user.bean.UserProfile;
import app.jalratec.user.bean.ThirdLoginResult;
import app.jalratec.user.bean.ProxyInfo;

import org.json.JSONObject;

/**
 * Each of the 34 request methods has exactly one case in dispatchRequest, and the class passed to
 * setGsonClazz equals the cast in that case. When adding or changing an endpoint, edit both places
 * together, or the cast in dispatchRequest throws ClassCastException.
 */
@ServiceImpl
public class UserServiceImpl extends ActivityServiceBase implements IUserService {

    /**
     * Holds one field per endpoint. dispatchRequest writes into it and getLiveData hands out this
     * same object, so every reply this instance dispatches goes through it. Two calls to the same
     * endpoint on one instance write to the same field.
     */
    public UserLiveData apis = new UserLiveData();

    /**
     * Returns a new instance rather than this, so the new one has its own apis holder and its
     * replies do not reach observers of the current instance.
     */
    @Override
    public IUserService newRequest() {
        return new UserServiceImpl();
    }

    /**
     * Returns the object dispatchRequest fills, not a copy, so observers attached to its fields
     * see the replies this instance dispatches.
     */
    @Override
    public UserLiveData getLiveData() {
        return apis;
    }

    /**
     * The three setters run before sendRequest so the model already carries its reply class,
     * JSON-body flag and UserApi constant when it is sent; every request method below repeats this
     * order. The reply is parsed as AddressResult and ends up in apis.addressDetail.
     */
    @Override
    public IUserService queryAddressDetail(Address_addressDetailQueryRequestModel model)
    {
        model.setGsonClazz(AddressResult.class);
        model.setUseJsonRequest(true);
        model.setRequestServiceName(UserApi.ADDRESS_ADDRESS_DETAIL_QUERY);
        sendRequest(model);
        return this;
    }

    /**
     * Reply parsed as ThirdLoginResult; dispatchRequest routes USER_LOGIN_BY_THIRD_AUTHORIZATION
     * to apis.userLoginByThirdAuthorization. Returning this lets a caller chain another request on
     * the same instance.
     */
    @Override
    public IUserService loginByThirdAuthorization(UserLoginByThirdAuthorizationRequestModel model)
    {
        model.setGsonClazz(ThirdLoginResult.class);
        model.setUseJsonRequest(true);
        model.setRequestServiceName(UserApi.USER_LOGIN_BY_THIRD_AUTHORIZATION);
        sendRequest(model);
        return this;
    }

    /**
     * Reply parsed as PayExtensionCouponResponse and set on apis.userLogout under USER_LOGOUT.
     */
    @Override
    public IUserService logoutUser(UserLogoutRequestModel model)
    {
        model.setGsonClazz(PayExtensionCouponResponse.class);
        model.setUseJsonRequest(true);
        model.setRequestServiceName(UserApi.USER_LOGOUT);
        sendRequest(model);
        return this;
    }

    /**
     * Reply parsed as PayExtensionCouponResponse and set on apis.deleteDeliveryAddress.
     */
    @Override
    public IUserService deleteDeliveryAddress(Address_deleteDeliveryAddressRequestModel model)
    {
        model.setGsonClazz(PayExtensionCouponResponse.class);
        model.setUseJsonRequest(true);
        model.setRequestServiceName(UserApi.ADDRESS_DELETE_DELIVERY_ADDRESS);
        sendRequest(model);
        return this;
    }

    /**
     * Reply parsed as AddressIdRequest; the ADDRESS_DELIVERY_ADDRESS_CREATE case casts to that
     * type and sets apis.deliveryAddressCreate.
     */
    @Override
    public IUserService createDeliveryAddress(Address_deliveryAddressCreateRequestModel model)
    {
        model.setGsonClazz(AddressIdRequest.class);
        model.setUseJsonRequest(true);
        model.setRequestServiceName(UserApi.ADDRESS_DELIVERY_ADDRESS_CREATE);
        sendRequest(model);
        return this;
    }

    /**
     * Reply parsed as AddressListResult and set on apis.deliveryAddressQuery.
     */
    @Override
    public IUserService queryDeliveryAddress(Address_deliveryAddressQueryRequestModel model)
    {
        model.setGsonClazz(AddressListResult.class);
        model.setUseJsonRequest(true);
        model.setRequestServiceName(UserApi.ADDRESS_DELIVERY_ADDRESS_QUERY);
        sendRequest(model);
        return this;
    }

    /**
     * Reply parsed as AddressDeleteRequest; the ADDRESS_MODIFY_DELIVERY_ADDRESS case casts to that
     * same class before setting apis.modifyDeliveryAddress.
     */
    @Override
    public IUserService modifyDeliveryAddress(Address_modifyDeliveryAddressRequestModel model)
    {
        model.setGsonClazz(AddressDeleteRequest.class);
        model.setUseJsonRequest(true);
        model.setRequestServiceName(UserApi.ADDRESS_MODIFY_DELIVERY_ADDRESS);
        sendRequest(model);
        return this;
    }

    /**
     * Reply parsed as AddressDefaultRequest and set on apis.setDefaultDeliveryAddress.
     */
    @Override
    public IUserService setDefaultDeliveryAddress(Address_setDefaultDeliveryAddressRequestModel model)
    {
        model.setGsonClazz(AddressDefaultRequest.class);
        model.setUseJsonRequest(true);
        model.setRequestServiceName(UserApi.ADDRESS_SET_DEFAULT_DELIVERY_ADDRESS);
        sendRequest(model);
        return this;
    }

    /**
     * Reply parsed as PayExtensionCouponResponse and set on apis.chatListDelete under
     * CHAT_LIST_DELETE.
     */
    @Override
    public IUserService deleteChatList(ChatListDeleteRequestModel model)
    {
        model.setGsonClazz(PayExtensionCouponResponse.class);
        model.setUseJsonRequest(true);
        model.setRequestServiceName(UserApi.CHAT_LIST_DELETE);
        sendRequest(model);
        return this;
    }

    /**
     * Reply parsed as ChanMsgListResult and set on apis.chatListQuery.
     */
    @Override
    public IUserService queryChatList(ChatListQueryRequestModel model)
    {
        model.setGsonClazz(ChanMsgListResult.class);
        model.setUseJsonRequest(true);
        model.setRequestServiceName(UserApi.CHAT_LIST_QUERY);
        sendRequest(model);
        return this;
    }

    /**
     * Reply parsed as FanListResult and set on apis.fansPageQuery; the result type differs from
     * queryFans, so observers of the two fields receive different classes.
     */
    @Override
    public IUserService queryFansPage(FansPageQueryRequestModel model)
    {
        model.setGsonClazz(FanListResult.class);
        model.setUseJsonRequest(true);
        model.setRequestServiceName(UserApi.FANS_PAGE_QUERY);
        sendRequest(model);
        return this;
    }

    /**
     * Reply parsed as FanListBean and set on apis.fansQuery.
     */
    @Override
    public IUserService queryFans(FansQueryRequestModel model)
    {
        model.setGsonClazz(FanListBean.class);
        model.setUseJsonRequest(true);
        model.setRequestServiceName(UserApi.FANS_QUERY);
        sendRequest(model);
        return this;
    }

    /**
     * Reply parsed as FanWrapper and set on apis.fansQueryByNickName.
     */
    @Override
    public IUserService queryFansByNickName(FansQueryByNickNameRequestModel model)
    {
        model.setGsonClazz(FanWrapper.class);
        model.setUseJsonRequest(true);
        model.setRequestServiceName(UserApi.FANS_QUERY_BY_NICK_NAME);
        sendRequest(model);
        return this;
    }

    /**
     * Reply parsed as PayExtensionCouponResponse and set on apis.miniProgramUserCellCall.
     */
    @Override
    public IUserService callMiniProgramUserCell(MiniProgramUserCellCallRequestModel model)
    {
        model.setGsonClazz(PayExtensionCouponResponse.class);
        model.setUseJsonRequest(true);
        model.setRequestServiceName(UserApi.MINI_PROGRAM_USER_CELL_CALL);
        sendRequest(model);
        return this;
    }

    /**
     * Reply parsed as BindStatus and set on apis.miniProgramUserCellQuery.
     */
    @Override
    public IUserService queryMiniProgramUserCell(MiniProgramUserCellQueryRequestModel model)
    {
        model.setGsonClazz(BindStatus.class);
        model.setUseJsonRequest(true);
        model.setRequestServiceName(UserApi.MINI_PROGRAM_USER_CELL_QUERY);
        sendRequest(model);
        return this;
    }

    /**
     * Reply parsed as LoginResult and set on apis.miniProgramUserLogin; this is a separate type
     * and field from loginByThirdAuthorization's ThirdLoginResult.
     */
    @Override
    public IUserService loginMiniProgramUser(MiniProgramUserLoginRequestModel model)
    {
        model.setGsonClazz(LoginResult.class);
        model.setUseJsonRequest(true);
        model.setRequestServiceName(UserApi.MINI_PROGRAM_USER_LOGIN);
        sendRequest(model);
        return this;
    }

    /**
     * Reply parsed as PayExtensionCouponResponse and set on apis.modifyFanMemo.
     */
    @Override
    public IUserService modifyFanMemo(ModifyFanMemoRequestModel model)
    {
        model.setGsonClazz(PayExtensionCouponResponse.class);
        model.setUseJsonRequest(true);
        model.setRequestServiceName(UserApi.MODIFY_FAN_MEMO);
        sendRequest(model);
        return this;
    }

    /**
     * Reply parsed as CouponSummary and set on apis.myDailyCouponQuery.
     */
    @Override
    public IUserService queryMyDailyCoupon(MyDailyCouponQueryRequestModel model)
    {
        model.setGsonClazz(CouponSummary.class);
        model.setUseJsonRequest(true);
        model.setRequestServiceName(UserApi.MY_DAILY_COUPON_QUERY);
        sendRequest(model);
        return this;
    }

    /**
     * Reply parsed as UserFanResult and set on apis.myFansQuery.
     */
    @Override
    public IUserService queryMyFans(MyFansQueryRequestModel model)
    {
        model.setGsonClazz(UserFanResult.class);
        model.setUseJsonRequest(true);
        model.setRequestServiceName(UserApi.MY_FANS_QUERY);
        sendRequest(model);
        return this;
    }

    /**
     * Reply parsed as GlamourValue and set on apis.myGlamourValueQuery.
     */
    @Override
    public IUserService queryMyGlamourValue(MyGlamourValueQueryRequestModel model)
    {
        model.setGsonClazz(GlamourValue.class);
        model.setUseJsonRequest(true);
        model.setRequestServiceName(UserApi.MY_GLAMOUR_VALUE_QUERY);
        sendRequest(model);
        return this;
    }

    /**
     * Reply parsed as RewardFundInfo and set on apis.myInComeAndFansDetailQuery under
     * MY_IN_COME_AND_FANS_DETAIL_QUERY.
     */
    @Override
    public IUserService queryMyInComeAndFansDetail(MyInComeAndFansDetailQueryRequestModel model)
    {
        model.setGsonClazz(RewardFundInfo.class);
        model.setUseJsonRequest(true);
        model.setRequestServiceName(UserApi.MY_IN_COME_AND_FANS_DETAIL_QUERY);
        sendRequest(model);
        return this;
    }

    /**
     * Reply parsed as MsgListResult and set on apis.myMsgPageQuery.
     */
    @Override
    public IUserService queryMyMsgPage(MyMsgPageQueryRequestModel model)
    {
        model.setGsonClazz(MsgListResult.class);
        model.setUseJsonRequest(true);
        model.setRequestServiceName(UserApi.MY_MSG_PAGE_QUERY);
        sendRequest(model);
        return this;
    }

    /**
     * Reply parsed as PayExtensionCouponResponse and set on apis.noticeToFans.
     */
    @Override
    public IUserService noticeToFans(NoticeToFansRequestModel model)
    {
        model.setGsonClazz(PayExtensionCouponResponse.class);
        model.setUseJsonRequest(true);
        model.setRequestServiceName(UserApi.NOTICE_TO_FANS);
        sendRequest(model);
        return this;
    }

    /**
     * Reply parsed as CommissionPage and set on apis.orderCommissionLogQuery.
     */
    @Override
    public IUserService queryOrderCommissionLog(OrderCommissionLogQueryRequestModel model)
    {
        model.setGsonClazz(CommissionPage.class);
        model.setUseJsonRequest(true);
        model.setRequestServiceName(UserApi.ORDER_COMMISSION_LOG_QUERY);
        sendRequest(model);
        return this;
    }

    /**
     * Reply parsed as OrderCommissionPage and set on apis.popularizeOrderQuery.
     */
    @Override
    public IUserService queryPopularizeOrder(PopularizeOrderQueryRequestModel model)
    {
        model.setGsonClazz(OrderCommissionPage.class);
        model.setUseJsonRequest(true);
        model.setRequestServiceName(UserApi.POPULARIZE_ORDER_QUERY);
        sendRequest(model);
        return this;
    }

    /**
     * Reply parsed as SessionInfo and set on apis.test under the _TEST constant.
     */
    @Override
    public IUserService test(TestRequestModel model)
    {
        model.setGsonClazz(SessionInfo.class);
        model.setUseJsonRequest(true);
        model.setRequestServiceName(UserApi._TEST);
        sendRequest(model);
        return this;
    }

    /**
     * Reply parsed as SmsCodeInfo and set on apis.userCellBindSendSmsAck; validateUserCellBindSms
     * below reports on its own field, apis.userCellBindValidateSmsAck.
     */
    @Override
    public IUserService sendUserCellBindSms(UserCellBindSendSmsAckRequestModel model)
    {
        model.setGsonClazz(SmsCodeInfo.class);
        model.setUseJsonRequest(true);
        model.setRequestServiceName(UserApi.USER_CELL_BIND_SEND_SMS_ACK);
        sendRequest(model);
        return this;
    }

    /**
     * Reply parsed as PayExtensionCouponResponse and set on apis.userCellBindValidateSmsAck.
     */
    @Override
    public IUserService validateUserCellBindSms(UserCellBindValidateSmsAckRequestModel model)
    {
        model.setGsonClazz(PayExtensionCouponResponse.class);
        model.setUseJsonRequest(true);
        model.setRequestServiceName(UserApi.USER_CELL_BIND_VALIDATE_SMS_ACK);
        sendRequest(model);
        return this;
    }

    /**
     * Reply parsed as UserProfile and set on apis.userHomeIndex.
     */
    @Override
    public IUserService queryUserHomeIndex(UserHomeIndexRequestModel model)
    {
        model.setGsonClazz(UserProfile.class);
        model.setUseJsonRequest(true);
        model.setRequestServiceName(UserApi.USER_HOME_INDEX);
        sendRequest(model);
        return this;
    }

    /**
     * Reply parsed as PayExtensionCouponResponse and set on apis.userIdentityComplete.
     */
    @Override
    public IUserService completeUserIdentity(UserIdentityCompleteRequestModel model)
    {
        model.setGsonClazz(PayExtensionCouponResponse.class);
        model.setUseJsonRequest(true);
        model.setRequestServiceName(UserApi.USER_IDENTITY_COMPLETE);
        sendRequest(model);
        return this;
    }

    /**
     * Reply parsed as PayExtensionCouponResponse and set on apis.userInfoModify.
     */
    @Override
    public IUserService modifyUserInfo(UserInfoModifyRequestModel model)
    {
        model.setGsonClazz(PayExtensionCouponResponse.class);
        model.setUseJsonRequest(true);
        model.setRequestServiceName(UserApi.USER_INFO_MODIFY);
        sendRequest(model);
        return this;
    }

    /**
     * Reply parsed as PayExtensionCouponResponse and set on apis.userProxyCreate.
     */
    @Override
    public IUserService createUserProxy(UserProxyCreateRequestModel model)
    {
        model.setGsonClazz(PayExtensionCouponResponse.class);
        model.setUseJsonRequest(true);
        model.setRequestServiceName(UserApi.USER_PROXY_CREATE);
        sendRequest(model);
        return this;
    }

    /**
     * Reply parsed as ProxyInfo and set on apis.userProxyQuery.
     */
    @Override
    public IUserService queryUserProxy(UserProxyQueryRequestModel model)
    {
        model.setGsonClazz(ProxyInfo.class);
        model.setUseJsonRequest(true);
        model.setRequestServiceName(UserApi.USER_PROXY_QUERY);
        sendRequest(model);
        return this;
    }

    /**
     * Reply parsed as PayExtensionCouponResponse and set on apis.userWechatNoBind under
     * USER_WECHAT_NO_BIND.
     */
    @Override
    public IUserService unbindUserWechat(UserWechatNoBindRequestModel model)
    {
        model.setGsonClazz(PayExtensionCouponResponse.class);
        model.setUseJsonRequest(true);
        model.setRequestServiceName(UserApi.USER_WECHAT_NO_BIND);
        sendRequest(model);
        return this;
    }

    // Routes a parsed response to the callback registered for its service name
    @Override
    public void dispatchRequest(RequestContainer container, Object response) {
        // The cast requires getServiceInfo to hold a UserApi; any other type throws
        // ClassCastException here, and a null value throws NullPointerException at the switch. A
        // constant with no case below is ignored, and no field is set.
        UserApi apiName = (UserApi)container.getServiceInfo();
        switch (apiName) {
           // Each case wraps the cast reply together with this service and the original container,
           // so an observer gets both the reply and the request that produced it. For example, a
           // reply to queryAddressDetail arrives here as an AddressResult and is set on
           // apis.addressDetail.
           case ADDRESS_ADDRESS_DETAIL_QUERY:
               apis.addressDetail.setValue(new ActivityRequestTask((AddressResult) response, this, container));
            break;
           case ADDRESS_DELETE_DELIVERY_ADDRESS:
               apis.deleteDeliveryAddress.setValue(new ActivityRequestTask((PayExtensionCouponResponse) response, this, container));
            break;
           case ADDRESS_DELIVERY_ADDRESS_CREATE:
               apis.deliveryAddressCreate.setValue(new ActivityRequestTask((AddressIdRequest) response, this, container));
            break;
           case ADDRESS_DELIVERY_ADDRESS_QUERY:
               apis.deliveryAddressQuery.setValue(new ActivityRequestTask((AddressListResult) response, this, container));
            break;
           case ADDRESS_MODIFY_DELIVERY_ADDRESS:
               apis.modifyDeliveryAddress.setValue(new ActivityRequestTask((AddressDeleteRequest) response, this, container));
            break;
           case ADDRESS_SET_DEFAULT_DELIVERY_ADDRESS:
               apis.setDefaultDeliveryAddress.setValue(new ActivityRequestTask((AddressDefaultRequest) response, this, container));
            break;
           case CHAT_LIST_DELETE:
               apis.chatListDelete.setValue(new ActivityRequestTask((PayExtensionCouponResponse) response, this, container));
            break;
           case CHAT_LIST_QUERY:
               apis.chatListQuery.setValue(new ActivityRequestTask((ChanMsgListResult) response, this, container));
            break;
           case FANS_PAGE_QUERY:
               apis.fansPageQuery.setValue(new ActivityRequestTask((FanListResult) response, this, container));
            break;
           case FANS_QUERY:
               apis.fansQuery.setValue(new ActivityRequestTask((FanListBean) response, this, container));
            break;
           case FANS_QUERY_BY_NICK_NAME:
               apis.fansQueryByNickName.setValue(new ActivityRequestTask((FanWrapper) response, this, container));
            break;
           case MINI_PROGRAM_USER_CELL_CALL:
               apis.miniProgramUserCellCall.setValue(new ActivityRequestTask((PayExtensionCouponResponse) response, this, container));
            break;
           case MINI_PROGRAM_USER_CELL_QUERY:
               apis.miniProgramUserCellQuery.setValue(new ActivityRequestTask((BindStatus) response, this, container));
            break;
           case MINI_PROGRAM_USER_LOGIN:
               apis.miniProgramUserLogin.setValue(new ActivityRequestTask((LoginResult) response, this, container));
            break;
           case MODIFY_FAN_MEMO:
               apis.modifyFanMemo.setValue(new ActivityRequestTask((PayExtensionCouponResponse) response, this, container));
            break;
           case MY_DAILY_COUPON_QUERY:
               apis.myDailyCouponQuery.setValue(new ActivityRequestTask((CouponSummary) response, this, container));
            break;
           case MY_FANS_QUERY:
               apis.myFansQuery.setValue(new ActivityRequestTask((UserFanResult) response, this, container));
            break;
           case MY_GLAMOUR_VALUE_QUERY:
               apis.myGlamourValueQuery.setValue(new ActivityRequestTask((GlamourValue) response, this, container));
            break;
           case MY_IN_COME_AND_FANS_DETAIL_QUERY:
               apis.myInComeAndFansDetailQuery.setValue(new ActivityRequestTask((RewardFundInfo) response, this, container));
            break;
           case MY_MSG_PAGE_QUERY:
               apis.myMsgPageQuery.setValue(new ActivityRequestTask((MsgListResult) response, this, container));
            break;
           case NOTICE_TO_FANS:
               apis.noticeToFans.setValue(new ActivityRequestTask((PayExtensionCouponResponse) response, this, container));
            break;
           case ORDER_COMMISSION_LOG_QUERY:
               apis.orderCommissionLogQuery.setValue(new ActivityRequestTask((CommissionPage) response, this, container));
            break;
           case POPULARIZE_ORDER_QUERY:
               apis.popularizeOrderQuery.setValue(new ActivityRequestTask((OrderCommissionPage) response, this, container));
            break;
           case _TEST:
               apis.test.setValue(new ActivityRequestTask((SessionInfo) response, this, container));
            break;
           case USER_CELL_BIND_SEND_SMS_ACK:
               apis.userCellBindSendSmsAck.setValue(new ActivityRequestTask((SmsCodeInfo) response, this, container));
            break;
           case USER_CELL_BIND_VALIDATE_SMS_ACK:
               apis.userCellBindValidateSmsAck.setValue(new ActivityRequestTask((PayExtensionCouponResponse) response, this, container));
            break;
           case USER_HOME_INDEX:
               apis.userHomeIndex.setValue(new ActivityRequestTask((UserProfile) response, this, container));
            break;
           case USER_IDENTITY_COMPLETE:
               apis.userIdentityComplete.setValue(new ActivityRequestTask((PayExtensionCouponResponse) response, this, container));
            break;
           case USER_INFO_MODIFY:
               apis.userInfoModify.setValue(new ActivityRequestTask((PayExtensionCouponResponse) response, this, container));
            break;
           case USER_PROXY_CREATE:
               apis.userProxyCreate.setValue(new ActivityRequestTask((PayExtensionCouponResponse) response, this, container));
            break;
           case USER_PROXY_QUERY:
               apis.userProxyQuery.setValue(new ActivityRequestTask((ProxyInfo) response, this, container));
            break;
           case USER_WECHAT_NO_BIND:
               apis.userWechatNoBind.setValue(new ActivityRequestTask((PayExtensionCouponResponse) response, this, container));
            break;
           case USER_LOGIN_BY_THIRD_AUTHORIZATION:
               apis.userLoginByThirdAuthorization.setValue(new ActivityRequestTask((ThirdLoginResult) response, this, container));
            break;
           case USER_LOGOUT:
               apis.userLogout.setValue(new ActivityRequestTask((PayExtensionCouponResponse) response, this, container));
            break;
        }
    }

    // Forwards to the base class overload that takes a JSONObject
    @Override
    public void handleResponse(RequestContainer container, Object response, boolean isList) {
        // The response must be a JSONObject or null; any other type throws ClassCastException
        // before the base method runs. isList is passed through unchanged.
        handleJsonResponse(container, (JSONObject) response, isList);
    }

    /**
     * Returns nothing and does no work.
     */
    @Override
    public void getName() {
    }

    /**
     * Does no work; apis is created when the instance is constructed, so nothing needs setting up
     * here or releasing in onDestroy.
     */
    @Override
    public void onInit() {
    }

    @Override
    public void onDestroy() {
    }

    /**
     * Moving to the background or foreground has no effect on this service.
     */
    @Override
    public void onAppInBackground() {
    }

    @Override
    public void onAppInForeground() {
    }

    /**
     * The Activity lifecycle callbacks are left empty, and no code here reads the Activity passed
     * in.
     */
    @Override
    public void onActivityCreate(Activity activity) {
    }

    @Override
    public void onActivityResume(Activity activity) {
    }

    @Override
    public void onActivityStop(Activity activity) {
    }

    @Override
    public void onActivityDestroy(Activity activity) {
    }

    /**
     * Login and logout events are not acted on here, even though this class sends the login and
     * logout requests. Their results reach callers only through the apis fields.
     */
    @Override
    public void onUserLoginSuccess() {
    }

    @Override
    public void onUserLogoutSuccess() {
    }
}
