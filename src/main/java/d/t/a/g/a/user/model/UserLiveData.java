package d.t.a.g.a.user.model;

import b.s.z;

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
import app.home.model.HomeData;

import com.base.lib.core.data.model.bean.ActivityRequestTask;
import com.base.lib.core.data.model.bean.PayExtensionCouponResponse;

/**
 * 用户livedata
 */

public class UserLiveData {
    /**
     * One field per UserApi constant, in the same order. Field names drop the "address_" prefix of
     * the endpoint name, and addressDetail is shortened further, so pair fields with endpoints by
     * order rather than by exact name.
     */
    public z<ActivityRequestTask<AddressResult>> addressDetail = new z<>();
    /**
     * Many fields share PayExtensionCouponResponse. Only the field a result arrives on tells which
     * call it belongs to, so posting to the wrong holder goes unnoticed by the type.
     */
    public z<ActivityRequestTask<PayExtensionCouponResponse>> deleteDeliveryAddress = new z<>();
    public z<ActivityRequestTask<AddressIdRequest>> deliveryAddressCreate = new z<>();
    public z<ActivityRequestTask<AddressListResult>> deliveryAddressQuery = new z<>();
    public z<ActivityRequestTask<AddressDeleteRequest>> modifyDeliveryAddress = new z<>();
    public z<ActivityRequestTask<AddressDefaultRequest>> setDefaultDeliveryAddress = new z<>();
    public z<ActivityRequestTask<PayExtensionCouponResponse>> chatListDelete = new z<>();
    public z<ActivityRequestTask<ChanMsgListResult>> chatListQuery = new z<>();
    public z<ActivityRequestTask<FanListResult>> fansPageQuery = new z<>();
    public z<ActivityRequestTask<FanListBean>> fansQuery = new z<>();
    public z<ActivityRequestTask<FanWrapper>> fansQueryByNickName = new z<>();
    public z<ActivityRequestTask<PayExtensionCouponResponse>> miniProgramUserCellCall = new z<>();
    public z<ActivityRequestTask<BindStatus>> miniProgramUserCellQuery = new z<>();
    public z<ActivityRequestTask<LoginResult>> miniProgramUserLogin = new z<>();
    public z<ActivityRequestTask<PayExtensionCouponResponse>> modifyFanMemo = new z<>();
    public z<ActivityRequestTask<CouponSummary>> myDailyCouponQuery = new z<>();
    public z<ActivityRequestTask<UserFanResult>> myFansQuery = new z<>();
    public z<ActivityRequestTask<GlamourValue>> myGlamourValueQuery = new z<>();
    public z<ActivityRequestTask<RewardFundInfo>> myInComeAndFansDetailQuery = new z<>();
    public z<ActivityRequestTask<MsgListResult>> myMsgPageQuery = new z<>();
    public z<ActivityRequestTask<PayExtensionCouponResponse>> noticeToFans = new z<>();
    public z<ActivityRequestTask<CommissionPage>> orderCommissionLogQuery = new z<>();
    public z<ActivityRequestTask<OrderCommissionPage>> popularizeOrderQuery = new z<>();
    /**
     * Pairs with UserApi._TEST, whose endpoint name is "Test"; the field name is lowercase.
     */
    public z<ActivityRequestTask<SessionInfo>> test = new z<>();
    public z<ActivityRequestTask<SmsCodeInfo>> userCellBindSendSmsAck = new z<>();
    public z<ActivityRequestTask<PayExtensionCouponResponse>> userCellBindValidateSmsAck = new z<>();
    public z<ActivityRequestTask<UserProfile>> userHomeIndex = new z<>();
    public z<ActivityRequestTask<PayExtensionCouponResponse>> userIdentityComplete = new z<>();
    public z<ActivityRequestTask<PayExtensionCouponResponse>> userInfoModify = new z<>();
    public z<ActivityRequestTask<PayExtensionCouponResponse>> userProxyCreate = new z<>();
    public z<ActivityRequestTask<ProxyInfo>> userProxyQuery = new z<>();
    public z<ActivityRequestTask<PayExtensionCouponResponse>> userLoginByThirdAuthorization = new z<>();
    public z<ActivityRequestTask<HomeData>> userLogout = new z<>();
    public z<ActivityRequestTask<ThirdLoginResult>> userWechatNoBind = new z<>();
    public z<ActivityRequestTask<PayExtensionCouponResponse>> userOtherQuery = new z<>();
}
