/*
 * View manager that exposes GMAdBanner to JavaScript as "RNABUADBannerView". The adSlotID,
 * adHeight and adWidth props are passed straight to the view. Three direct events are exported,
 * and the single command "loadBanner" (id 1) calls the view's loadBanner.
 */
package com.TalmeBex.PaperPackage;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.util.Map;

import javax.annotation.Nullable;

public class RNGMAdBannerManager extends ViewGroupManager<GMAdBanner> {
    public static final String REACT_CLASS = "RNABUADBannerView";
    //事件触发定义
    public static final String EVENT_AD_LOADED = "onAdLoaded";
    public static final String EVENT_AD_CLOSED = "onUserCloseAd";
    public static final String EVENT_AD_SHOW = "onAdRender";
    //命令定义
    public static final int COMMAND_LOAD_BANNER = 1;
    //### 属性设置的三部曲
    // 1. 声明字段
    // 2. 添加@ReactProp接口，设置属性字段
    // 3. 内部操作部分

    // 设置slotID槽
    @ReactProp(name="adSlotID")
    public void setAdSlotID(GMAdBanner adView, String adSlotID){
        adView.setAdSlotID(adSlotID);
    }
    // 设置广告高度
    @ReactProp(name = "adHeight")
    public void setAdHeight(GMAdBanner gmAdBanner, int adHeight) {
        gmAdBanner.setAdHeight(adHeight);
    }
    // 设置广告宽度
    @ReactProp(name = "adWidth")
    public void setAdWidth(GMAdBanner gmAdBanner, int adWidth) {
        gmAdBanner.setAdWidth(adWidth);
    }

    /**
     * The events listed here are the ones getExportedCustomDirectEventTypeConstants registers.
     */
    private static final String[] eventNames = {
            EVENT_AD_LOADED,
            EVENT_AD_SHOW,
            EVENT_AD_CLOSED
    };

    @Nullable
    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        // Each event maps to a registrationName of the same string, for example "onAdLoaded" to
        // {registrationName: "onAdLoaded"}, so the JavaScript prop names match the event names.
        MapBuilder.Builder builder = MapBuilder.builder();
        for (int i = 0; i < eventNames.length; i++) {
            builder.put(eventNames[i], MapBuilder.of(
                    "registrationName",
                    eventNames[i]
            ));
        }
        return builder.build();
    }
    @Override
    protected GMAdBanner createViewInstance(ThemedReactContext reactContext) {
        /**创建广告视图*/

        return new GMAdBanner(reactContext);
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }
    @Nullable
    @Override
    public Map<String, Integer> getCommandsMap() {
        // The name "loadBanner" maps to id 1, which is the id receiveCommand checks.
        return MapBuilder.of(
                /**对应 loadBanner 函数*/
                "loadBanner", COMMAND_LOAD_BANNER);
    }
    /**这个函数是在js层调用，(ref as any).loadBanner函数时会触发这里*/
    @Override
    public void receiveCommand(GMAdBanner gmAdBanner, int commandId, @Nullable ReadableArray args) {
        // Command ids other than COMMAND_LOAD_BANNER are ignored.
        switch (commandId) {
            case COMMAND_LOAD_BANNER:
                gmAdBanner.loadBanner();
            default:
                return;
        }
    }
}
