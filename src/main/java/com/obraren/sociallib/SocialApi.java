package com.obraren.sociallib;

import com.obraren.sociallib.bean.TaurusAnswerPutBean;
import com.obraren.sociallib.bean.TaurusCircleAnswerBean;
import com.obraren.sociallib.bean.TopicRecordListBean;
import com.obraren.tool.network.ApiUrls;
import com.obraren.tool.network.NetworkManager;
import com.obraren.tool.network.response.IResponse;

import unnamed.UserApi;

/**
 * The social tabs on the app's server: the topics with their likes and follows, the main tab's name, and
 * the tab's question with its answers. The device stands for the user.
 */
public class SocialApi {

    public static void getTopicList(IResponse<TopicRecordListBean> callback) {
        NetworkManager.get(ApiUrls.url("social/topics")).addParam("device_id", UserApi.deviceId()).enqueue(callback);
    }

    /** Likes the topic, or takes the like back: the answer is whether it is liked now. */
    public static void likeTopic(long topicId, IResponse<Boolean> callback) {
        NetworkManager.post(ApiUrls.url("social/topic/like"))
                .addParam("device_id", UserApi.deviceId())
                .addParam("topic_id", topicId)
                .enqueue(callback);
    }

    /** Follows the topic's author, or stops: the answer is whether the author is followed now. */
    public static void followAuthor(long topicId, IResponse<Boolean> callback) {
        NetworkManager.post(ApiUrls.url("social/topic/follow"))
                .addParam("device_id", UserApi.deviceId())
                .addParam("topic_id", topicId)
                .enqueue(callback);
    }

    public static void getMainTabName(IResponse<String> callback) {
        NetworkManager.get(ApiUrls.url("social/tab/name")).enqueue(callback);
    }

    public static void getTabData(IResponse<TaurusCircleAnswerBean> callback) {
        NetworkManager.get(ApiUrls.url("social/question")).addParam("device_id", UserApi.deviceId()).enqueue(callback);
    }

    public static void putTabAnswer(String question, String answer, IResponse<TaurusAnswerPutBean> callback) {
        NetworkManager.post(ApiUrls.url("social/answer"))
                .addParam("device_id", UserApi.deviceId())
                .addParam("question", question)
                .addParam("answer", answer)
                .enqueue(callback);
    }
}
