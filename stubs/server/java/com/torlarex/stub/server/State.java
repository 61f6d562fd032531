/*
 * Holds the server's data in static fields that reset() rebuilds from the seed. It clears
 * sessions, captchas, temporary auths and generated files, and restarts the id counter at 1000, so
 * newId("o") next gives "o1001". It then resolves the seed through fill. For every order it adds
 * each missing orderDefaults entry as a fresh JSON copy, sets updatetime to createtime where
 * absent, and gives an empty streamList one submitted entry. The look-up helpers read and change
 * these shared lists in place, and the lists stay null until reset has run.
 */
package com.torlarex.stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;
import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

/**
 * Stand-in for the company's backend: the in-memory state of the stand-in server, loaded from
 * /backend-seed.json on the class path. Strings in the seed starting with "@/" are made absolute
 * against this server's address; keys ending in AgoMin / InMin / MonthsAgo become times relative
 * to now (createtimeAgoMin: 30 gives createtime = now - 30 minutes). Every file the seed refers to
 * under @/files/ is generated as a small placeholder (picture, silent sound, package).
 * All access happens under the lock of this class.
 */
final class State {

    static String base = "http://127.0.0.1:18080";

    static JSONArray users, companies, orders, spus, parts, rprojects, messages, announcements, bills, qualityHis, versions;
    static JSONObject reasons, receiptLabels, appconfig, referrals, systemBills, orderDefaults;
    static JSONArray costs;
    static String billDesc;
    static int startFixMaxMeters;
    static final Map<String, String> sessions = new HashMap<>();          // token -> userId
    static final Map<String, JSONObject> captchas = new HashMap<>();      // captchaId -> {userId, code}
    static final Map<String, String> tempauths = new HashMap<>();         // tempauth -> userId
    static final Map<String, byte[]> files = new HashMap<>();             // object key -> bytes
    static final Map<String, String> fileTypes = new HashMap<>();
    static String lastCaptchaCode;
    static int seq;
    static final Random random = new Random();

    static synchronized void reset() {
        sessions.clear();
        captchas.clear();
        tempauths.clear();
        files.clear();
        fileTypes.clear();
        lastCaptchaCode = null;
        seq = 1000;
        JSONObject seed;
        try (InputStream in = State.class.getResourceAsStream("/backend-seed.json")) {
            if (in == null) throw new IllegalStateException("/backend-seed.json not on the class path");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            seed = JSON.parseObject(new String(out.toByteArray(), StandardCharsets.UTF_8), Feature.OrderedField);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        seed = (JSONObject) fill(seed, System.currentTimeMillis());
        users = seed.getJSONArray("users");
        companies = seed.getJSONArray("companies");
        orders = seed.getJSONArray("orders");
        spus = seed.getJSONArray("spus");
        parts = seed.getJSONArray("parts");
        rprojects = seed.getJSONArray("rprojects");
        messages = seed.getJSONArray("messages");
        announcements = seed.getJSONArray("announcements");
        bills = seed.getJSONArray("bills");
        qualityHis = seed.getJSONArray("qualityHis");
        versions = seed.getJSONArray("versions");
        reasons = seed.getJSONObject("reasons");
        receiptLabels = seed.getJSONObject("receiptLabels");
        appconfig = seed.getJSONObject("appconfig");
        referrals = seed.getJSONObject("referrals");
        systemBills = seed.getJSONObject("systemBills");
        orderDefaults = seed.getJSONObject("orderDefaults");
        billDesc = seed.getString("billDesc");
        costs = new JSONArray();
        startFixMaxMeters = seed.getIntValue("startFixMaxMeters");
        for (Object o : orders) {
            JSONObject order = (JSONObject) o;
            for (Map.Entry<String, Object> d : orderDefaults.entrySet()) {
                if (!order.containsKey(d.getKey())) order.put(d.getKey(), JSON.parse(JSON.toJSONString(d.getValue()), Feature.OrderedField));
            }
            if (!order.containsKey("updatetime")) order.put("updatetime", order.getLongValue("createtime"));
            if (order.getJSONArray("streamList").isEmpty()) {
                order.getJSONArray("streamList").add(stream("订单已提交", order.getString("issueName"), order.getLongValue("createtime")));
            }
        }
    }

    /** Makes "@/" strings absolute, turns relative times into times, and generates referenced files. */
    private static Object fill(Object v, long now) {
        if (v instanceof JSONObject) {
            JSONObject o = (JSONObject) v, r = new JSONObject(true);
            for (Map.Entry<String, Object> e : o.entrySet()) {
                String k = e.getKey();
                if (k.endsWith("AgoMin")) {
                    r.put(k.substring(0, k.length() - 6), now - o.getLongValue(k) * 60000L);
                } else if (k.endsWith("InMin")) {
                    r.put(k.substring(0, k.length() - 5), now + o.getLongValue(k) * 60000L);
                } else if (k.endsWith("MonthsAgo")) {
                    Calendar c = Calendar.getInstance();
                    c.add(Calendar.MONTH, -o.getIntValue(k));
                    r.put(k.substring(0, k.length() - 9), new SimpleDateFormat("yyyy-MM").format(c.getTime()));
                } else {
                    r.put(k, fill(e.getValue(), now));
                }
            }
            return r;
        }
        if (v instanceof JSONArray) {
            JSONArray a = new JSONArray();
            for (Object x : (JSONArray) v) a.add(fill(x, now));
            return a;
        }
        if (v instanceof String && ((String) v).startsWith("@/")) {
            String s = ((String) v).substring(1);
            if (s.startsWith("/files/")) placeholder(s.substring(7));
            return base + s;
        }
        return v;
    }

    /** A small stand-in file for a seeded name: a grey picture, one second of silence, or a package. */
    private static void placeholder(String name) {
        if (files.containsKey(name)) return;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        String type;
        try {
            if (name.endsWith(".png") || name.endsWith(".jpg")) {
                BufferedImage img = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
                java.awt.Graphics2D g = img.createGraphics();
                g.setColor(new Color(0xB0B8C0));
                g.fillRect(0, 0, 160, 120);
                g.dispose();
                boolean png = name.endsWith(".png");
                ImageIO.write(img, png ? "png" : "jpg", out);
                type = png ? "image/png" : "image/jpeg";
            } else if (name.endsWith(".wav")) {
                AudioFormat f = new AudioFormat(8000, 16, 1, true, false);
                AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(new byte[16000]), f, 8000),
                        AudioFileFormat.Type.WAVE, out);
                type = "audio/wav";
            } else {
                ZipOutputStream zip = new ZipOutputStream(out);
                zip.putNextEntry(new ZipEntry("README.txt"));
                zip.write(("stand-in update package " + name).getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
                zip.close();
                type = "application/vnd.android.package-archive";
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        files.put(name, out.toByteArray());
        fileTypes.put(name, type);
    }

    // ------------------------------------------------------------------ look-ups

    static JSONObject find(JSONArray list, String id) {
        if (id == null) return null;
        for (Object o : list) {
            if (id.equals(((JSONObject) o).getString("id"))) return (JSONObject) o;
        }
        return null;
    }

    static List<JSONObject> where(JSONArray list, String key, String value) {
        List<JSONObject> r = new ArrayList<>();
        for (Object o : list) {
            if (value != null && value.equals(((JSONObject) o).getString(key))) r.add((JSONObject) o);
        }
        return r;
    }

    static JSONObject userByToken(String token) {
        return token == null ? null : find(users, sessions.get(token));
    }

    static String newId(String prefix) {
        return prefix + (++seq);
    }

    static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** An ordered JSON object from key, value, key, value, ... */
    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    static JSONObject image(String name) {
        return obj("name", name, "imageUrl", fileUrl(name));
    }

    static String fileUrl(String name) {
        return base + "/files/" + name;
    }

    static JSONObject stream(String title, String description, long time) {
        return obj("title", title, "description", description == null ? "" : description, "createtime", time);
    }

    /** Distance in metres between two points given as longitude/latitude. */
    static double meters(double lng1, double lat1, double lng2, double lat2) {
        double r = 6371000, dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.min(1, Math.sqrt(a)));
    }
}
