/*
 * Serves two unrelated roles, chosen by constructor, and reuses its three fields for different
 * types in each. As a value callback, it fills a reusable FrameInfo with keyframe data and asks
 * resolveValue for the answer, which by default is a fixed value. As an HTTP response handler, it
 * records timing and response details into a metric builder before passing the response to a
 * wrapped handler. A method of the other role throws on its casts or null fields.
 */
package app.animation;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ResponseHandler;

import keyframes.FrameInfo;
import metrics.RequestMetricBuilder;
import model.Mask;
import network.ResponseHeaders;
import timing.Timer;
import values.CallbackValue;

public class ValueCallback2 implements ResponseHandler {
    public final Object propertyValues;
    public Object secondary;
    public Object callback;

    /**
     * For each mask, builds a shape animation from the mask's path keyframes into propertyValues
     * and an opacity animation into secondary, at matching indexes, and keeps the masks list in
     * callback.
     */
    public ValueCallback2(List list) {
        this.callback = list;
        this.propertyValues = new ArrayList(list.size());
        this.secondary = new ArrayList(list.size());
        for (int index = 0; index < list.size(); index++) {
            ((List) this.propertyValues).add(new ShapeKeyframeAnimation((List) ((Mask) list.get(index)).maskPath.keyframes));
            ((List) this.secondary).add(((Mask) list.get(index)).opacity.createAnimation());
        }
    }

    public ValueCallback2(ResponseHandler handler, Timer timer, RequestMetricBuilder metricBuilder) {
        this.propertyValues = handler;
        this.secondary = timer;
        this.callback = metricBuilder;
    }

    /**
     * With no value given, the default resolveValue returns null, so the animation keeps its
     * keyframe result.
     */
    public ValueCallback2() {
        this.propertyValues = new FrameInfo<>();
        this.callback = null;
    }

    /**
     * The given value becomes the constant that the default resolveValue returns on every call.
     */
    public ValueCallback2(CallbackValue value) {
        this.propertyValues = new FrameInfo<>();
        this.callback = null;
        this.callback = value;
    }

    /**
     * Subclasses override this to compute a value from the frame data.
     */
    public Object resolveValue(FrameInfo frameInfo) {
        return this.callback;
    }

    /**
     * The same FrameInfo is overwritten on every call, so resolveValue must not keep it after it
     * returns.
     */
    public final Object computeValue(float startFrame, float endFrame, Object startValue, Object endValue, float linearKeyframeProgress, float interpolatedKeyframeProgress, float overallProgress) {
        FrameInfo frameInfo = (FrameInfo) this.propertyValues;
        frameInfo.startFrame = startFrame;
        frameInfo.endFrame = endFrame;
        frameInfo.startValue = startValue;
        frameInfo.endValue = endValue;
        frameInfo.linearKeyframeProgress = linearKeyframeProgress;
        frameInfo.interpolatedKeyframeProgress = interpolatedKeyframeProgress;
        frameInfo.overallProgress = overallProgress;
        return resolveValue(frameInfo);
    }

    @Override
    public final Object handleResponse(HttpResponse response) throws IOException {
        RequestMetricBuilder metricBuilder = (RequestMetricBuilder) this.callback;
        metricBuilder.setTimeToResponseCompleted(((Timer) this.secondary).getElapsed());
        metricBuilder.setResponseCode(response.getStatusLine().getStatusCode());
        Long contentLength = ResponseHeaders.getContentLength(response);
        if (contentLength != null) {
            metricBuilder.setPayloadSize(contentLength);
        }

        String contentType = ResponseHeaders.getContentType(response);
        if (contentType != null) {
            metricBuilder.setContentType(contentType);
        }

        // The metric is built before the wrapped handler runs. Its timing therefore excludes that
        // handler's work, and the metric is recorded even if the handler throws.
        metricBuilder.build();
        return ((ResponseHandler) this.propertyValues).handleResponse(response);
    }
}
