/*
 * Holds request paths, most of them relative with no host, plus full agreement and policy URLs.
 * Interface fields are implicitly public static final. Those built by concatenation or
 * String.format are computed once, when the interface is first initialized. That happens after a
 * field which is not a compile-time constant is first read, and those fields then keep their
 * values. At that moment BucketManager.getSettings().getPrdId() must already give the product id,
 * and ApkChannelReader must be able to read the channel from the application returned by
 * Utils.getApp().
 */
package unnamed;

import com.blankj.utilcode.util.Utils;
import com.obraren.tool.bucket.BucketManager;

import java.util.Locale;

/**
 * api路径
 *
 */
public interface ApiUrls {

    String topicDetailUrl = "huyi_frontend_service/common?funid=130&appid=1&ifJnStep=1&topicId=";

    String backTabUrl = "huyi_frontend_service/common?funid=95&appid=1&type=2&tab=1&back=1";

    String funid7Url = "huyi_frontend_service/common?funid=7&appid=1";

    String funid10Url = "huyi_frontend_service/common?funid=10&appid=1";

    String typeUrl = "huyi_frontend_service/common?funid=135&appid=1&type=";

    String luckyStarMarketUrl = "huyi_frontend_service/files/html/lucky_star_market/index.html?scene=CheckScene&prdid=18503";

    String funid50Url = "huyi_frontend_service/common?funid=50&appid=1";

    /**
     * 退出弹窗地址
     */
    String exitDialogUrl = "huyi_frontend_service/common?funid=44&appid=1&sa_page_enter=%E9%80%80%E5%87%BA%E5%BC%B9%E7%AA%97";

    String funid11Url = "huyi_frontend_service/common?funid=11&appid=1";

    String funid50AltUrl = "huyi_frontend_service/common?funid=50&appid=1";

    String calendarUrl = "https://h5.example/question-frontend/calendar/index";

    String funid134Url = "huyi_frontend_service/common?funid=134&appid=1";

    String funid73Url = "huyi_frontend_service/common?funid=73&appid=1";

    String funid20Url = "huyi_frontend_service/common?funid=20&appid=1";

    String funid46Url = "huyi_frontend_service/common?funid=46&appid=1&type=2&tab=1";

    String funid6Url = "huyi_frontend_service/common?funid=6&appid=1";

    String funid51Url = "huyi_frontend_service/common?funid=51&appid=1";

    String funid54Url = "huyi_frontend_service/common?funid=54&appid=1";

    String funid131Url = "huyi_frontend_service/common?funid=131&appid=1";

    /**
     * 服务协议地址
     */
    String serviceAgreementPath = "scenead-frontend/qa/service";


    /**
     * The three productPage paths differ only in the final type value, 1, 2 or 3; prdId is joined
     * as is, without URL encoding.
     */
    String productPageType1Url = "huyi_frontend_service/common?funid=30&appid=1&prdid=" + BucketManager.getSettings().getPrdId() + "&type=1";

    String productPageType2Url = "huyi_frontend_service/common?funid=30&appid=1&prdid=" + BucketManager.getSettings().getPrdId() + "&type=2";

    String productPageType3Url = "huyi_frontend_service/common?funid=30&appid=1&prdid=" + BucketManager.getSettings().getPrdId() + "&type=3";

    String productUrl = "huyi_frontend_service/common?funid=59&appid=1&prdid=" + BucketManager.getSettings().getPrdId();
    /**
     * 用户协议地址
     */
    String agreementUrl = String.format(Locale.CHINA, "https://portal.example/scenead-frontend/qa/agreement?prdid=%s&channel=%s", BucketManager.getSettings().getPrdId(), ApkChannelReader.getChannel(Utils.getApp()));
    /**
     * 隐私政策地址
     */
    String policyUrl = String.format(Locale.CHINA, "https://portal.example/scenead-frontend/qa/policy?prdid=%s&channel=%s", BucketManager.getSettings().getPrdId(), ApkChannelReader.getChannel(Utils.getApp()));
}
