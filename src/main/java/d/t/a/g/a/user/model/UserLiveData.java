/*
 * Holds one observable slot per user-service call, each an ActivityRequestTask around that call's
 * result type, in the same order as the UserApi constants. Field names mostly follow the UserApi
 * name strings: the address calls drop the address_ prefix, and test stands for the Test entry.
 * Calls with no dedicated result class, such as deletes, modifies and logout, share
 * PayExtensionCouponResponse. Each holder instance starts with every slot empty, so observers see
 * nothing until a value is set.
 */
package d.t.a.g.a.user.model;

import androidx.lifecycle.MutableLiveData;

import app.jalratec.user.bean.AddressDefaultRequest;
import app.jalratec.user.bean.AddressDeleteRequest;
import app.jalratec.user.bean.AddressIdRequest;
import app.jalratec.user.bean.AddressListResult;
import app.jalratec.user.bean.AddressResult;
import app.jalratec.user.bean.BindStatus;
import app.jalratec.user.bean.ChanMsgListResult;
import app.jalratec.user.bean.CommissionPage;
import app.jalratec.user.bean.CouponSummary;
import app.jalratec.user.bean.FanListBean;
import app.jalratec.user.bean.FanListResult;
import app.jalratec.user.bean.FanWrapper;
import app.jalratec.user.bean.GlamourValue;
import app.jalratec.user.bean.LoginResult;
import app.jalratec.user.bean.MsgListResult;
import app.jalratec.user.bean.OrderCommissionPage;
import app.jalratec.user.bean.ProxyInfo;
import app.jalratec.user.bean.RewardFundInfo;
import app.jalratec.user.bean.SessionInfo;
import app.jalratec.user.bean.SmsCodeInfo;
import app.jalratec.user.bean.ThirdLoginResult;
import app.jalratec.user.bean.UserFanResult;
import app.jalratec.user.bean.UserProfile;

import app.framework.service.ActivityRequestTask;
import app.framework.service.PayExtensionCouponResponse;

/**
 * 用户livedata
 */

public class UserLiveData {
    /**
     * The name drops the Query suffix of address_addressDetailQuery; this is the slot for
     * ADDRESS_ADDRESS_DETAIL_QUERY.
     */
    public MutableLiveData<ActivityRequestTask<AddressResult>> addressDetail = new MutableLiveData<>();
    public MutableLiveData<ActivityRequestTask<PayExtensionCouponResponse>> deleteDeliveryAddress = new MutableLiveData<>();
    /**
     * Create carries AddressIdRequest as its type, while modify and set-default below carry
     * AddressDeleteRequest and AddressDefaultRequest. Observers must read those exact types.
     */
    public MutableLiveData<ActivityRequestTask<AddressIdRequest>> deliveryAddressCreate = new MutableLiveData<>();
    public MutableLiveData<ActivityRequestTask<AddressListResult>> deliveryAddressQuery = new MutableLiveData<>();
    public MutableLiveData<ActivityRequestTask<AddressDeleteRequest>> modifyDeliveryAddress = new MutableLiveData<>();
    public MutableLiveData<ActivityRequestTask<AddressDefaultRequest>> setDefaultDeliveryAddress = new MutableLiveData<>();
    public MutableLiveData<ActivityRequestTask<PayExtensionCouponResponse>> chatListDelete = new MutableLiveData<>();
    public MutableLiveData<ActivityRequestTask<ChanMsgListResult>> chatListQuery = new MutableLiveData<>();
    /**
     * fansPageQuery, fansQuery and fansQueryByNickName each carry a different type (FanListResult,
     * FanListBean and FanWrapper), so one observer cannot serve all three.
     */
    public MutableLiveData<ActivityRequestTask<FanListResult>> fansPageQuery = new MutableLiveData<>();
    public MutableLiveData<ActivityRequestTask<FanListBean>> fansQuery = new MutableLiveData<>();
    public MutableLiveData<ActivityRequestTask<FanWrapper>> fansQueryByNickName = new MutableLiveData<>();
    public MutableLiveData<ActivityRequestTask<PayExtensionCouponResponse>> miniProgramUserCellCall = new MutableLiveData<>();
    public MutableLiveData<ActivityRequestTask<BindStatus>> miniProgramUserCellQuery = new MutableLiveData<>();
    public MutableLiveData<ActivityRequestTask<LoginResult>> miniProgramUserLogin = new MutableLiveData<>();
    public MutableLiveData<ActivityRequestTask<PayExtensionCouponResponse>> modifyFanMemo = new MutableLiveData<>();
    /**
     * Yields a CouponSummary, not the shared coupon response type used by the plain-outcome calls.
     */
    public MutableLiveData<ActivityRequestTask<CouponSummary>> myDailyCouponQuery = new MutableLiveData<>();
    public MutableLiveData<ActivityRequestTask<UserFanResult>> myFansQuery = new MutableLiveData<>();
    public MutableLiveData<ActivityRequestTask<GlamourValue>> myGlamourValueQuery = new MutableLiveData<>();
    public MutableLiveData<ActivityRequestTask<RewardFundInfo>> myInComeAndFansDetailQuery = new MutableLiveData<>();
    public MutableLiveData<ActivityRequestTask<MsgListResult>> myMsgPageQuery = new MutableLiveData<>();
    public MutableLiveData<ActivityRequestTask<PayExtensionCouponResponse>> noticeToFans = new MutableLiveData<>();
    /**
     * orderCommissionLogQuery carries CommissionPage, while popularizeOrderQuery below carries
     * OrderCommissionPage. The class names do not line up with the field names.
     */
    public MutableLiveData<ActivityRequestTask<CommissionPage>> orderCommissionLogQuery = new MutableLiveData<>();
    public MutableLiveData<ActivityRequestTask<OrderCommissionPage>> popularizeOrderQuery = new MutableLiveData<>();
    /**
     * Slot for the _TEST entry, whose name string is Test; it carries SessionInfo.
     */
    public MutableLiveData<ActivityRequestTask<SessionInfo>> test = new MutableLiveData<>();
    /**
     * Sending the SMS code yields SmsCodeInfo, while validating it yields only the shared
     * PayExtensionCouponResponse.
     */
    public MutableLiveData<ActivityRequestTask<SmsCodeInfo>> userCellBindSendSmsAck = new MutableLiveData<>();
    public MutableLiveData<ActivityRequestTask<PayExtensionCouponResponse>> userCellBindValidateSmsAck = new MutableLiveData<>();
    public MutableLiveData<ActivityRequestTask<UserProfile>> userHomeIndex = new MutableLiveData<>();
    public MutableLiveData<ActivityRequestTask<PayExtensionCouponResponse>> userIdentityComplete = new MutableLiveData<>();
    public MutableLiveData<ActivityRequestTask<PayExtensionCouponResponse>> userInfoModify = new MutableLiveData<>();
    public MutableLiveData<ActivityRequestTask<PayExtensionCouponResponse>> userProxyCreate = new MutableLiveData<>();
    public MutableLiveData<ActivityRequestTask<ProxyInfo>> userProxyQuery = new MutableLiveData<>();
    /**
     * Third-party login carries ThirdLoginResult, which is distinct from the LoginResult of
     * miniProgramUserLogin above.
     */
    public MutableLiveData<ActivityRequestTask<ThirdLoginResult>> userLoginByThirdAuthorization = new MutableLiveData<>();
    public MutableLiveData<ActivityRequestTask<PayExtensionCouponResponse>> userLogout = new MutableLiveData<>();
    public MutableLiveData<ActivityRequestTask<PayExtensionCouponResponse>> userWechatNoBind = new MutableLiveData<>();
    /**
     * The only slot after the UserApi-ordered ones, and its name matches no UserApi name string.
     */
    public MutableLiveData<ActivityRequestTask<PayExtensionCouponResponse>> userOtherQuery = new MutableLiveData<>();
}
