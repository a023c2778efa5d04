package com.branetra.marsmerchant;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ThrowawayAccountTest {
    @Rule public StubServerRule server = new StubServerRule();
    OkHttpClient c = new OkHttpClient();
    String p(String a, String... kv) throws Exception {
        FormBody.Builder f = new FormBody.Builder();
        for (int i = 0; i < kv.length; i += 2) f.add(kv[i], kv[i + 1]);
        String r = c.newCall(new Request.Builder().url("https://www.shop-service.example/merchant/app/" + a).post(f.build()).build()).execute().body().string();
        System.out.println(a + " => " + r);
        return r;
    }
    @Test
    public void all() throws Exception {
        String s = StubServerRule.signIn();
        p("user/getUserInfo", "sessionid", s);
        p("user/getAppVersionInfo");
        p("common/agreement");
        p("common/getLocation", "parent_id", "1");
        p("common/getLocation", "parent_id", "20");
        p("certification/shopCategory", "sessionid", s);
        p("certification/certifyInfo", "sessionid", s);
        p("common/upgrade", "sessionid", s);
        p("user/getRegisterVerifyCode", "mobile", "13800138000");
        p("user/getRegisterVerifyCode", "mobile", "13900139000");
        String code = StubServer.state().object("verify_codes").get("13900139000").getAsString();
        p("user/verifyMobileCode", "mobile", "13900139000", "type", "1", "code", "000");
        p("user/verifyMobileCode", "mobile", "13900139000", "type", "1", "code", code);
        p("user/register", "mobile", "13900139000", "code", code, "password", "qwe123", "re_password", "qwe124");
        p("user/register", "mobile", "13900139000", "code", code, "password", "qwe123", "re_password", "qwe123");
        String l = p("user/login", "mobile", "13900139000", "password", "qwe123");
        String s2 = l.replaceAll(".*\"sessionid\":\"([^\"]+)\".*", "$1");
        p("user/getUserInfo", "sessionid", s2);
        p("certification/certifyInfo", "sessionid", s2);
        File png = new File("stubs/server/seed/uploads/license.png");
        MultipartBody.Builder mb = new MultipartBody.Builder().setType(MultipartBody.FORM);
        String[] kv = {"sessionid", s2, "category_id", "2", "shop_name", "新店", "province", "3", "city", "30", "county", "300", "address", "西湖路1号", "street", "2号", "shop_type", "2", "id_name", "李四", "identification", "330106199202021234", "latitude", "30.1", "longitude", "120.1"};
        for (int i = 0; i < kv.length; i += 2) mb.addFormDataPart(kv[i], kv[i + 1]);
        mb.addFormDataPart("license", "lic.png", RequestBody.create(MediaType.parse("image/png"), png));
        mb.addFormDataPart("img1", "o1.png", RequestBody.create(MediaType.parse("image/png"), png));
        mb.addFormDataPart("img2", "o2.png", RequestBody.create(MediaType.parse("image/png"), png));
        System.out.println(c.newCall(new Request.Builder().url("https://merchant.example/merchant/app/certification/shopCertification").post(mb.build()).build()).execute().body().string());
        String ci = p("certification/certifyInfo", "sessionid", s2);
        String u = ci.replaceAll(".*\"og\":\"([^\"]+)\".*", "$1");
        okhttp3.Response r = c.newCall(new Request.Builder().url(u).build()).execute();
        System.out.println("GET " + u + " " + r.code() + " " + r.body().bytes().length + " vs " + png.length());
        p("user/getUserInfo", "sessionid", s2);
        p("user/getForgetPasswordVerifyCode", "mobile", "13700137000");
        p("user/getForgetPasswordVerifyCode", "mobile", "13800138000");
        String code2 = StubServer.state().object("verify_codes").get("13800138000").getAsString();
        p("user/forgetPassword", "mobile", "13800138000", "code", code2, "password", "newpass", "re_password", "newpass");
        p("user/login", "mobile", "13800138000", "password", "abc123");
        p("user/login", "mobile", "13800138000", "password", "newpass");
        p("goods/nothing", "sessionid", s);
    }
}
