/*
 * Declares the requests a home service can send, one method per request model: area and city area
 * lookups, CMS content, Aliyun URL and reward limit configs, the index, a Kf app login key, a
 * MiniPro QR code, a mini program openid and a login check. It also declares the two create calls
 * and an image upload. Each of these methods takes its model and returns an IHomeService, so calls
 * can be chained. getLiveData is the one member that returns a HomeService instead.
 */
package com.zaltefen.jalratec.service.api.home.interf;

import com.obrorio.android.core.framework.ExternalService;
import com.zaltefen.jalratec.service.api.home.interf.request.AliyunUrlConfigQueryRequestModel;
import com.zaltefen.jalratec.service.api.home.interf.request.AreaQueryRequestModel;
import com.zaltefen.jalratec.service.api.home.interf.request.CityAreaQueryRequestModel;
import com.zaltefen.jalratec.service.api.home.interf.request.CmsInfoContentQueryRequestModel;
import com.zaltefen.jalratec.service.api.home.interf.request.ExpectRemindCreateRequestModel;
import com.zaltefen.jalratec.service.api.home.interf.request.ImageUploadRequestModel;
import com.zaltefen.jalratec.service.api.home.interf.request.IndexQueryRequestModel;
import com.zaltefen.jalratec.service.api.home.interf.request.KfAppLoginKeyQueryRequestModel;
import com.zaltefen.jalratec.service.api.home.interf.request.MiniProQrCodeQueryRequestModel;
import com.zaltefen.jalratec.service.api.home.interf.request.MiniProgramUserFormCreateRequestModel;
import com.zaltefen.jalratec.service.api.home.interf.request.RewardLimitsLevelConfigQueryRequestModel;
import com.zaltefen.jalratec.service.api.home.interf.request.UserLoginCheckRequestModel;
import com.zaltefen.jalratec.service.api.home.interf.request.UserMiniProgramOpenIdQueryRequestModel;

import app.framework.service.ICommonApi;
import app.home.service.HomeService;

public interface IHomeService extends ExternalService, ICommonApi {
    /**
     * Takes no model and hands back an IHomeService, so a caller can start a chain from it before
     * issuing any request.
     */
    IHomeService createService();

    IHomeService queryAliyunUrlConfig(AliyunUrlConfigQueryRequestModel requestModel);

    IHomeService queryArea(AreaQueryRequestModel requestModel);

    IHomeService queryCityArea(CityAreaQueryRequestModel requestModel);

    IHomeService queryCmsInfoContent(CmsInfoContentQueryRequestModel requestModel);

    IHomeService createExpectRemind(ExpectRemindCreateRequestModel requestModel);

    IHomeService uploadImage(ImageUploadRequestModel requestModel);

    IHomeService queryIndex(IndexQueryRequestModel requestModel);

    IHomeService queryKfAppLoginKey(KfAppLoginKeyQueryRequestModel requestModel);

    IHomeService queryMiniProQrCode(MiniProQrCodeQueryRequestModel requestModel);

    IHomeService createMiniProgramUserForm(MiniProgramUserFormCreateRequestModel requestModel);

    IHomeService queryRewardLimitsLevelConfig(RewardLimitsLevelConfigQueryRequestModel requestModel);

    IHomeService checkUserLogin(UserLoginCheckRequestModel requestModel);

    IHomeService queryUserMiniProgramOpenId(UserMiniProgramOpenIdQueryRequestModel requestModel);

    HomeService getLiveData();
}
