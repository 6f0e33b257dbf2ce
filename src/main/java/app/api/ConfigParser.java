/*
 * Converts server JSON into in-app objects. parseConfig reads a fixed set of top-level sections
 * into one ScreenConfig and gathers the image paths it meets into that config's entries list. A
 * missing key or wrong type reaches the caller as a JSONException. sendProductResult and
 * sendTokenResult instead parse a status envelope and report through UiHelper.sendMessage on the
 * given Handler: a status of 1 yields a success code with the parsed payload, any other status a
 * failure code with a localized message, and any exception the failure code with a null object.
 * sendProductResult also saves the product through ProductDetailDao before reporting.
 */
package app.api;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import app.model2.DeviceSettings;
import app.model2.FooterConfig;
import app.model2.HeaderConfig;
import app.model2.ItemDetail;
import app.model2.Label;
import app.model2.LayoutSpec;
import app.model2.LinkConfig;
import app.model2.MenuButton;
import app.model2.MenuConfig;
import app.model2.PageConfig;
import app.model2.PageItemConfig;
import app.model2.ScreenConfig;
import app.model2.TitleBarConfig;
import app.model2.TitleButtonConfig;
import app.model2.TitleLogoConfig;
import app.model2.ToolbarButton;
import app.model2.ToolbarGroup;
import app.store.ProductDetailDao;
import app.util.AppUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 将界面配置 JSON 解析为配置对象，并处理产品与令牌接口的响应。
 */
public final class ConfigParser {

    /**
     * Reads the sections TabBar, SubTabBar, TitleBar, ToolBar, ContentView, CategoryCell,
     * ThemeColor, NavigationBarBackgroundColor, MemberCenter and Contact, plus the top-level
     * app_url. Every key is required, because each is read with a get call that throws rather than
     * with an opt call. The sections do not depend on each other, so the order of reading matters
     * only for the order of entries.
     */
    public static ScreenConfig parseConfig(String responseBody) throws JSONException {
        // Holds image paths in the order they are read. First come each TabBar item's select and
        // then unselect values. Next are the TitleBar button1, button2 and logo images, then the
        // ToolBar button1 and button2 images. Last come CategoryCell newIcon, the navigation
        // backIcon, the MemberCenter logo and the Contact imageUrl. With three tab items that
        // gives 2 × 3 + 9 = 15 entries.
        List<String> entries = new ArrayList<>();
        JSONObject rootJson = new JSONObject(responseBody);

        MenuConfig menuConfig = new MenuConfig();
        JSONObject tabBar = rootJson.getJSONObject("TabBar");
        menuConfig.textColor = tabBar.getString("backgroundColor");
        JSONArray items = tabBar.getJSONArray("item");
        // The array is sized from the JSON item count, so an empty item array gives a zero-length
        // buttons array rather than null.
        MenuButton[] buttons = new MenuButton[items.length()];
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            // Each button is built with its own new MenuConfig, separate from the menuConfig being
            // filled here.
            MenuButton button = new MenuButton(new MenuConfig());
            button.target = item.getString("en_title");
            // Only the tab title goes through AppUtils.unescapeUnicode. Every other string in this
            // method is stored as read.
            button.label = AppUtils.unescapeUnicode(item.getString("title"));
            button.badge = item.getString("select");
            button.iconPath = item.getString("unselect");
            button.tooltip = item.getString("fontColor");
            button.tint = item.getString("unFontColor");
            entries.add(button.badge);
            entries.add(button.iconPath);

            buttons[i] = button;
        }
        menuConfig.buttons = buttons;
        menuConfig.background = tabBar.getString("linePosition");
        JSONObject location = tabBar.getJSONObject("location");
        // x and y are read as ints here, while the width and height below are kept as strings.
        int[] margins = new int[2];
        margins[0] = location.getInt("x");
        margins[1] = location.getInt("y");
        menuConfig.margins = margins;
        menuConfig.iconPath = tabBar.getString("selectColor");
        JSONObject size = tabBar.getJSONObject("size");
        menuConfig.labels = new String[]{size.getString("width"), size.getString("height")};
        menuConfig.title = tabBar.getString("style");
        menuConfig.height = tabBar.getInt("isIcon");

        ToolbarGroup toolbarGroup = new ToolbarGroup();
        JSONObject subTabBar = rootJson.getJSONObject("SubTabBar");
        toolbarGroup.hint = subTabBar.getString("backgroundColor");

        // Only fontColor and unFontColor are read from each SubTabBar item, and nothing from
        // SubTabBar is added to entries.
        JSONArray tabItems = subTabBar.getJSONArray("item");
        ToolbarButton[] toolBarItems = new ToolbarButton[tabItems.length()];
        for (int i = 0; i < tabItems.length(); i++) {
            JSONObject tabItem = tabItems.getJSONObject(i);
            ToolbarButton toolbarButton = new ToolbarButton(new ToolbarGroup());
            toolbarButton.action = tabItem.getString("fontColor");
            toolbarButton.label = tabItem.getString("unFontColor");
            toolBarItems[i] = toolbarButton;
        }
        toolbarGroup.buttons = toolBarItems;
        toolbarGroup.target = subTabBar.getString("linePosition");
        toolbarGroup.badge = subTabBar.getString("selectColor");
        toolbarGroup.iconPath = subTabBar.getString("style");
        // Here location is read as a single string, unlike the x/y objects in the other sections,
        // and isFillet is read as an int.
        toolbarGroup.title = subTabBar.getString("location");
        toolbarGroup.columns = subTabBar.getInt("isFillet");

        JSONObject titleBar = rootJson.getJSONObject("TitleBar");
        TitleBarConfig titleBarConfig = new TitleBarConfig();
        titleBarConfig.backgroundColor = titleBar.getString("backgroundColor");

        TitleButtonConfig leftButton = new TitleButtonConfig(new TitleBarConfig());
        leftButton.imagePath = titleBar.getJSONObject("button1").getString("imageUrl");
        entries.add(leftButton.imagePath);
        // Title bar button positions are kept as strings, while the title bar's own location
        // further down is read as ints.
        leftButton.position = new String[]{
                titleBar.getJSONObject("button1").getJSONObject("location").getString("x"),
                titleBar.getJSONObject("button1").getJSONObject("location").getString("y")
        };
        leftButton.size = new String[]{
                titleBar.getJSONObject("button1").getJSONObject("size").getString("width"),
                titleBar.getJSONObject("button1").getJSONObject("size").getString("height")
        };

        TitleButtonConfig rightButton = new TitleButtonConfig(new TitleBarConfig());
        rightButton.imagePath = titleBar.getJSONObject("button2").getString("imageUrl");
        entries.add(rightButton.imagePath);
        rightButton.position = new String[]{
                titleBar.getJSONObject("button2").getJSONObject("location").getString("x"),
                titleBar.getJSONObject("button2").getJSONObject("location").getString("y")
        };
        rightButton.size = new String[]{
                titleBar.getJSONObject("button2").getJSONObject("size").getString("width"),
                titleBar.getJSONObject("button2").getJSONObject("size").getString("height")
        };

        // The order is fixed: index 0 holds button1 and index 1 holds button2.
        titleBarConfig.buttons = new TitleButtonConfig[]{leftButton, rightButton};

        JSONObject locationObj = titleBar.getJSONObject("location");
        int[] locationArray = new int[2];
        locationArray[0] = locationObj.getInt("x");
        locationArray[1] = locationObj.getInt("y");
        titleBarConfig.margins = locationArray;

        // The logo has the same imageUrl, location and size shape as the buttons, but it is stored
        // in its own field rather than in the buttons array.
        TitleLogoConfig logo = new TitleLogoConfig(new TitleBarConfig());
        logo.imagePath = titleBar.getJSONObject("logo").getString("imageUrl");
        entries.add(logo.imagePath);
        logo.position = new String[]{
                titleBar.getJSONObject("logo").getJSONObject("location").getString("x"),
                titleBar.getJSONObject("logo").getJSONObject("location").getString("y")
        };
        logo.size = new String[]{
                titleBar.getJSONObject("logo").getJSONObject("size").getString("width"),
                titleBar.getJSONObject("logo").getJSONObject("size").getString("height")
        };
        titleBarConfig.logo = logo;

        JSONObject sizeObj = titleBar.getJSONObject("size");
        String[] sizeArray = new String[2];
        sizeArray[0] = sizeObj.getString("width");
        sizeArray[1] = sizeObj.getString("height");
        titleBarConfig.sizes = sizeArray;
        titleBarConfig.title = titleBar.getString("textView");

        // ToolBar has the same button1/button2 shape as TitleBar. Its own location goes into
        // dimensions, and its size goes into labels.
        PageConfig pageConfig = new PageConfig();
        JSONObject toolBar = rootJson.getJSONObject("ToolBar");
        pageConfig.title = toolBar.getString("backgroundColor");

        PageItemConfig item1 = new PageItemConfig(new PageConfig());
        JSONObject button1Obj = toolBar.getJSONObject("button1");
        item1.imagePath = button1Obj.getString("imageUrl");
        entries.add(item1.imagePath);
        JSONObject location1Obj = button1Obj.getJSONObject("location");
        item1.position = new String[]{
                location1Obj.getString("x"),
                location1Obj.getString("y")
        };
        JSONObject size1Obj = button1Obj.getJSONObject("size");
        item1.size = new String[]{
                size1Obj.getString("width"),
                size1Obj.getString("height")
        };

        PageItemConfig item2 = new PageItemConfig(new PageConfig());
        JSONObject button2Obj = toolBar.getJSONObject("button2");
        item2.imagePath = button2Obj.getString("imageUrl");
        entries.add(item2.imagePath);
        JSONObject location2Obj = button2Obj.getJSONObject("location");
        item2.position = new String[]{
                location2Obj.getString("x"),
                location2Obj.getString("y")
        };
        JSONObject size2Obj = button2Obj.getJSONObject("size");
        item2.size = new String[]{
                size2Obj.getString("width"),
                size2Obj.getString("height")
        };

        // Index 0 is button1 and index 1 is button2, matching the title bar order.
        pageConfig.items = new PageItemConfig[]{item1, item2};
        pageConfig.url = toolBar.getString("lineColor");
        pageConfig.iconPath = toolBar.getString("linePosition");
        JSONObject toolBarLocation = toolBar.getJSONObject("location");
        pageConfig.dimensions = new int[]{
                toolBarLocation.getInt("x"),
                toolBarLocation.getInt("y")
        };
        JSONObject toolBarSize = toolBar.getJSONObject("size");
        pageConfig.labels = new String[]{
                toolBarSize.getString("width"),
                toolBarSize.getString("height")
        };
        pageConfig.footer = toolBar.getString("textView");

        // ContentView supplies only geometry: its location ints go into sizes and its size strings
        // into labels.
        LayoutSpec layoutSpec = new LayoutSpec();
        JSONObject contentView = rootJson.getJSONObject("ContentView");
        JSONObject contentLocation = contentView.getJSONObject("location");
        int[] contentMargins = new int[2];
        contentMargins[0] = contentLocation.getInt("x");
        contentMargins[1] = contentLocation.getInt("y");
        layoutSpec.sizes = contentMargins;
        JSONObject contentSize = contentView.getJSONObject("size");
        layoutSpec.labels = new String[]{
                contentSize.getString("width"),
                contentSize.getString("height")
        };

        // CategoryCell holds odd/even pairs. In each array, index 0 is the odd value and index 1
        // the even one.
        HeaderConfig headerTheme = new HeaderConfig();
        JSONObject categoryCell = rootJson.getJSONObject("CategoryCell");
        JSONObject categoryCellBackgroundColor = categoryCell.getJSONObject("backgroundColor");
        headerTheme.position = new String[]{
                categoryCellBackgroundColor.getString("odd"),
                categoryCellBackgroundColor.getString("even")
        };

        JSONObject categoryCellFontColor = categoryCell.getJSONObject("fontColor");
        headerTheme.size = new String[]{
                categoryCellFontColor.getString("odd"),
                categoryCellFontColor.getString("even")
        };
        headerTheme.tertiaryText = categoryCell.getString("alignment");
        headerTheme.secondaryText = categoryCell.getString("iconBackgroundColor");
        headerTheme.backgroundColor = categoryCell.getInt("isNew");
        headerTheme.primaryText = categoryCell.getString("newIcon");
        entries.add(categoryCell.getString("newIcon"));

        // ThemeColor supplies three plain colour strings and adds nothing to entries.
        FooterConfig footerTheme = new FooterConfig();
        JSONObject themeColor = rootJson.getJSONObject("ThemeColor");
        footerTheme.text = themeColor.getString("backgroundColor");
        footerTheme.link = themeColor.getString("foregroundColor");
        footerTheme.color = themeColor.getString("viewBackgroundColor");

        // backIcon is both stored on the LinkConfig and added to entries, so the same path appears
        // in two places.
        JSONObject navigationBar = rootJson.getJSONObject("NavigationBarBackgroundColor");
        LinkConfig addressTheme = new LinkConfig();
        addressTheme.title = navigationBar.getString("backgroundColor");
        addressTheme.iconPath = navigationBar.getString("backIcon");
        entries.add(navigationBar.getString("backIcon"));
        addressTheme.url = navigationBar.getString("fontColor");

        Label labelColor = new Label();
        JSONObject memberCenter = rootJson.getJSONObject("MemberCenter");
        labelColor.text = memberCenter.getString("logo");
        entries.add(memberCenter.getString("logo"));

        // Contact follows CategoryCell's odd/even layout, with index 0 odd and index 1 even. It
        // also adds an image path and the isImage int.
        ItemDetail itemTheme = new ItemDetail();
        JSONObject contact = rootJson.getJSONObject("Contact");
        JSONObject contactBackgroundColor = contact.getJSONObject("backgroundColor");
        itemTheme.tags = new String[]{
                contactBackgroundColor.getString("odd"),
                contactBackgroundColor.getString("even")
        };
        JSONObject contactFontColor = contact.getJSONObject("fontColor");
        itemTheme.images = new String[]{
                contactFontColor.getString("odd"),
                contactFontColor.getString("even")
        };
        itemTheme.description = contact.getString("iconBackgroundColor");
        itemTheme.name = contact.getString("imageUrl");
        entries.add(contact.getString("imageUrl"));
        itemTheme.count = contact.getInt("isImage");

        // The result is assembled only after every read has succeeded. A failure throws instead,
        // so callers never receive a partly filled ScreenConfig.
        ScreenConfig result = new ScreenConfig();
        result.header = headerTheme;
        result.layout = layoutSpec;
        result.menu = menuConfig;
        result.titleBar = titleBarConfig;
        result.page = pageConfig;
        result.link = addressTheme;
        result.footer = footerTheme;
        result.entries = entries;
        result.toolbar = toolbarGroup;
        result.label = labelColor;
        result.item = itemTheme;
        // app_url is the last key read, so if it is missing, all the parsing above is discarded by
        // the exception.
        result.name = rootJson.getString("app_url");

        return result;
    }

    /**
     * Parses a product response. On status 1 it saves the result as a DeviceSettings and sends
     * code 118 with it. Any other status sends 112 with the message AppUtils.pickLocalized chooses
     * from info and en_info. Any exception sends 112 with a null object.
     */
    public static void sendProductResult(Handler handler, Context context, String responseBody) {
        try {
            JSONObject jsonObject = new JSONObject(responseBody);
            // info and en_info are read before status is checked. A success response lacking
            // either one therefore ends in the catch and reports 112 with null.
            int status = jsonObject.getInt("status");
            String message = jsonObject.getString("info");
            String enMessage = jsonObject.getString("en_info");

            if (status != 1) {
                UiHelper.sendMessage(handler, 112, AppUtils.pickLocalized(context, message, enMessage));
            } else {
                // 如果成功，从 "result" 字段中解析产品信息
                JSONObject resultObj = jsonObject.getJSONObject("result");
                // Every key of result is required. One missing key throws before the save, so
                // nothing is stored and the catch sends 112 with null.
                DeviceSettings device = new DeviceSettings();

                device.setDeviceId(resultObj.getString("brand"));
                device.setDpi(resultObj.getInt("catid"));
                device.setUserAgent(resultObj.getString("content"));
                device.setSerialNumber(resultObj.getString("en_brand"));
                device.setDisplayName(resultObj.getString("en_content"));
                device.setModel(resultObj.getString("en_name"));
                device.setImei(resultObj.getString("en_standard"));
                device.setBuildTag(resultObj.getString("encrypt"));
                device.setOsVersion(resultObj.getString("icon"));
                device.setWidth(resultObj.getInt("id"));
                device.setFirstInstallTime(resultObj.getLong("inputtime"));
                device.setScreenDensity(resultObj.getInt("isnew"));
                device.setReleaseChannel(resultObj.getString("keyword"));
                device.setLocale(resultObj.getString("material"));
                device.setBrand(resultObj.getString("name"));
                device.setBuildId(resultObj.getString("qrcode"));
                device.setExtraInfo(resultObj.getString("barcode"));
                device.setTimezone(resultObj.getString("price"));
                device.setCarrier(resultObj.getString("size"));
                device.setMacAddress(resultObj.getString("standard"));
                device.setBatteryLevel(resultObj.getInt("status"));
                device.setLastUpdateTime(resultObj.getLong("updatetime"));
                device.setLanguage(resultObj.getString("userid"));

                // 将产品信息存入数据库
                ProductDetailDao.getInstance(context);
                // The save is called before the 118 message is sent. If save throws, the catch
                // sends 112 with null instead.
                ProductDetailDao.save(device);

                // 发送消息，附带解析出的产品信息
                UiHelper.sendMessage(handler, 118, device);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including malformed JSON, reports the same code 112 as a non-1
            // status, but with a null object instead of a message.
            UiHelper.sendMessage(handler, 112, null);
        }
    }

    /**
     * Parses a token response with the same envelope as sendProductResult. Status 1 sends code 202
     * with result.token, any other status sends 201 with the localized message, and any exception
     * sends 201 with null. Nothing is stored.
     */
    public static void sendTokenResult(Handler handler, Context context, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // As in sendProductResult, info and en_info are required even when status is 1,
            // because they are read first.
            String message = jsonObject.getString("info");
            String enMessage = jsonObject.getString("en_info");
            int status = jsonObject.getInt("status");
            if (status != 1)
                UiHelper.sendMessage(handler, 201, AppUtils.pickLocalized(context, message, enMessage));
            else {
                // jsonObject is replaced by the nested result object, so from here on it no longer
                // refers to the envelope.
                jsonObject = jsonObject.getJSONObject("result");
                UiHelper.sendMessage(handler, 202, jsonObject.getString("token"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            UiHelper.sendMessage(handler, 201, null);
        }
    }
}
