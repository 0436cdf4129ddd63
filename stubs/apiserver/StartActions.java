// Part of the API server stand-in (see ApiServer): what the app's start and main screens read. The
// adverts (position 1 full screen, 2 popup), the icon config, the app's released versions with their
// APKs, the users' trade records and saved settings, and the web site's pages (served under /site).
// The pictures are plain one-colour PNGs and the APKs placeholders, written to the served files.
package apiserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public final class StartActions {
    /** position_id → its adverts {image_url, title, adv_url}, the one to show first. */
    public static final Map<String, JSONArray> adverts = new ConcurrentHashMap<>();
    /**
     * Released versions of the app {vision_no, url, remark, is_force}, oldest first. is_force "1" means
     * a client older than that version must update.
     */
    static final JSONArray versions = new JSONArray();
    /** The icon config: its number and the icons' URLs by key (bht1..bht6). */
    static final JSONObject icons = new JSONObject();
    /** user_id → the user's trade records {order_id, title, amount, pay_time (seconds)}, newest first. */
    public static final Map<String, JSONArray> trades = new ConcurrentHashMap<>();
    /** Path under the site (e.g. "/site/terms") → its page. */
    static final Map<String, String> pages = new ConcurrentHashMap<>();

    static void register(ApiServer s) throws java.io.IOException {
        page("/site", "Car companion", "Your car, its trips and its shops in one app. <a href=\"" + s.base + "/site/terms\">Terms of use</a>");
        page("/site/terms", "Terms of use", "Use the app and its connector as the law of your country allows.");
        advert(s, "1", "Winter tyre check", 360, 640, 0xE67E22);
        advert(s, "2", "Free car wash this week", 300, 400, 0x2E86C1);
        version(s, "0.9", "1", "New data storage; older versions can no longer sign in.");
        version(s, "1.0", "0", "Car sharing and trading records.");
        version(s, "1.1", "0", "Faster start and fixes.");
        icons.put("config_no", 3);
        JSONObject icon = new JSONObject();
        int[] colours = {0x27AE60, 0x8E44AD, 0xC0392B, 0x16A085, 0xD35400, 0x7F8C8D};
        for (int i = 1; i <= 6; i++) {
            icon.put("bht" + i, png(s, "icon_bht" + i + ".png", 48, 48, colours[i - 1]));
        }
        icons.put("icon", icon);

        s.action("public.advert_list", r -> {
            JSONArray list = adverts.get(r.need("position_id"));
            return list == null ? new JSONArray() : list;
        });
        s.action("config.icon_urls", r -> String.valueOf(icons.get("config_no")).equals(r.param("config_no")) ? null : icons);
        s.action("app.check_update", r -> {
            String current = r.need("version");
            JSONObject newest = null;
            boolean force = false;
            for (int i = 0; i < versions.size(); i++) {
                JSONObject v = versions.getJSONObject(i);
                if (newer(v.getString("vision_no"), current)) {
                    newest = v;
                    force |= "1".equals(v.getString("is_force"));
                }
            }
            return newest == null ? null : ((JSONObject) newest.clone()).fluentPut("is_force", force ? "1" : "0");
        });
        s.action("order.trade_record_list", r -> trades.getOrDefault(r.user(), new JSONArray()));
    }

    /** Dotted versions compared part by part as numbers. */
    static boolean newer(String version, String current) {
        String[] a = version.split("\\."), b = current.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            long x = part(a, i), y = part(b, i);
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    private static long part(String[] parts, int i) {
        String digits = i < parts.length ? parts[i].replaceAll("\\D", "") : "";
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }

    private static void page(String path, String title, String body) {
        pages.put(path, "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1><p>" + body + "</p></body></html>");
    }

    private static void advert(ApiServer s, String position, String title, int w, int h, int rgb) throws java.io.IOException {
        String page = "/site/adverts/" + position;
        page(page, title, title + ": ask your shop.");
        JSONObject ad = new JSONObject().fluentPut("title", title).fluentPut("adv_url", s.base + page)
                .fluentPut("image_url", png(s, "advert_" + position + ".png", w, h, rgb));
        adverts.computeIfAbsent(position, k -> new JSONArray()).add(ad);
    }

    private static void version(ApiServer s, String no, String force, String remark) throws java.io.IOException {
        String name = "app-" + no + ".apk";
        Files.write(new File(s.files, name).toPath(), ("placeholder package of version " + no).getBytes(StandardCharsets.UTF_8));
        versions.add(new JSONObject().fluentPut("vision_no", no).fluentPut("url", s.fileUrl(name))
                .fluentPut("remark", remark).fluentPut("is_force", force));
    }

    private static String png(ApiServer s, String name, int w, int h, int rgb) throws java.io.IOException {
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ImageIO.write(image, "png", new File(s.files, name));
        return s.fileUrl(name);
    }
}
