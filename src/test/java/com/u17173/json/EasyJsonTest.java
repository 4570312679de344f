/*
 * Checks EasyJson's conversions between JSON text and the project's model classes through its
 * static toModel, toModelList, toJson and toJsonArray calls. One test parses server answers with a
 * generic data payload, nested objects, arrays and lists. The others write models out and read
 * them back, then compare field by field. No test shares state with another.
 */
package com.u17173.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.u17173.gamehub.data.model.Announcement;
import com.u17173.gamehub.data.model.AnnounceResult;
import com.u17173.gamehub.data.model.Login;
import com.u17173.gamehub.data.model.Result;
import com.u17173.gamehub.etp.bi.cache.QueuedRoleEvent;
import com.u17173.gamehub.model.Role;
import com.u17173.overseas.go.data.model.ServerConfig;
import com.u17173.passport.model.User;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/**
 * EasyJson with the project's own models: JSON keys from @JsonProperty, generic data, nested
 * models, lists and arrays, and the save/restore round trips the caches rely on.
 */
public class EasyJsonTest {

    @Test
    public void readsServerAnswersIntoModels() throws Exception {
        // The third argument names the class for the untyped data field, so the object under data
        // comes back as a Login and can be cast. Snake_case keys such as status_code land in
        // camelCase fields.
        Result result = EasyJson.toModel("{\"status\":\"error\",\"status_code\":422,\"code\":-14,"
                + "\"data\":{\"access_token\":\"t-1\"}}", Result.class, Login.class);
        assertEquals(422, result.statusCode);
        assertEquals(-14, result.code);
        assertEquals("t-1", ((Login) result.data).accessToken);

        // No data class is passed here, yet the list elements come back as Announcement objects,
        // so the element type is taken from AnnounceResult's own declaration of data.
        AnnounceResult announces = EasyJson.toModel("{\"status_code\":200,\"data\":[{\"is_all_channel\":true,"
                + "\"announcement\":\"a\"},{\"is_all_channel\":false,\"announcement\":\"b\"}]}", AnnounceResult.class);
        assertTrue(announces.data.get(0).isAllChannel);
        assertEquals("b", announces.data.get(1).announcement);

        // Covers an int array (position), a nested model (report_level), a list of integers, an
        // explicit JSON null (suitable_age) and a key left out entirely (packageUpgrade). The last
        // two must both end as null.
        ServerConfig config = EasyJson.toModel("{\"link\":{\"position\":[1,2],\"url\":\"http://x\"},"
                + "\"report_level\":{\"levels_greater_than\":10,\"levels_in\":[3,5]},\"suitable_age\":null}", ServerConfig.class);
        assertEquals(2, config.link.position[1]);
        assertEquals(10, config.reportLevel.levelsGreaterThan);
        assertEquals(Arrays.asList(3, 5), config.reportLevel.levelsIn);
        assertNull(config.packageUpgrade);
        assertNull(config.suitableAge);
    }

    /** UserManager saves the passport user this way and reads it back after a restart. */
    @Test
    public void savedUserReadsBackTheSame() throws Exception {
        // The values exercise escaping (embedded quotes), a boolean, a long and a nested object.
        // The social object already exists after new User(), so its flag can be set directly.
        User user = new User();
        user.id = "u-1";
        user.name = "say \"hi\"";
        user.token = "Bearer t";
        user.isCancel = true;
        user.cacheTime = 1700000000L;
        user.social.google = true;

        String json = EasyJson.toJson(user);
        User back = EasyJson.toModel(json, User.class);

        // The key written is uid although the field is id, so the output name comes from the
        // model's key mapping and not from the field name.
        assertTrue(json.contains("\"uid\":\"u-1\""));
        assertEquals("say \"hi\"", back.name);
        assertEquals("Bearer t", back.token);
        // Fields never set must read back as their defaults: a null email and false for the mobile
        // check and for facebook.
        assertNull(back.email);
        assertFalse(back.isBindMobile());
        assertTrue(back.isCancel);
        assertEquals(1700000000L, back.cacheTime);
        assertTrue(back.social.google);
        assertFalse(back.social.facebook);
    }

    /** RoleEventQueue keeps its unsent events as a JSON array of models. */
    @Test
    public void savedModelListReadsBackTheSame() throws Exception {
        // power is above the int range (9000000000 > 2147483647), so the round trip must keep it
        // as a long without narrowing. params is itself JSON text and must come back as the same
        // string, not as a nested object.
        QueuedRoleEvent first = new QueuedRoleEvent();
        first.eventType = "level_up";
        first.params = "{\"from\":1}";
        first.time = 1700000001L;
        first.role = new Role();
        first.role.id = "r-1";
        first.role.level = 7;
        first.role.power = 9000000000L;
        // The second event sets only userId, so its role stays null and must read back as null.
        QueuedRoleEvent second = new QueuedRoleEvent();
        second.userId = "u-2";

        List<QueuedRoleEvent> back = EasyJson.toModelList(EasyJson.toJsonArray(Arrays.asList(first, second)), QueuedRoleEvent.class);

        assertEquals(2, back.size());
        assertEquals("{\"from\":1}", back.get(0).params);
        assertEquals(1700000001L, back.get(0).time);
        assertEquals(7, back.get(0).role.level);
        assertEquals(Long.valueOf(9000000000L), back.get(0).role.power);
        assertEquals("u-2", back.get(1).userId);
        assertNull(back.get(1).role);
    }

    /** A model with a boxed double, as a server answer may give a whole number for it. */
    public static class Price {
        public Double amount;
    }

    /** The config caches save lists of strings and of numbers and read them back. */
    @Test
    public void plainValueListsAndNullElementsReadBackTheSame() throws Exception {
        // The second string holds a quote, a comma and a trailing backslash. Each must be escaped
        // for the array to read back as exactly these two elements.
        List<String> emails = Arrays.asList("a@b.com", "say \"hi\", then\\");
        assertEquals(emails, EasyJson.toModelList(EasyJson.toJsonArray(emails), String.class));

        // Read as Long, [1,2] gives a boxed Long. Read as Double, the whole number in [2,0.5] must
        // become 2.0 rather than an integer type. A Double field given 3 must do the same.
        Long first = EasyJson.toModelList("[1,2]", Long.class).get(0);
        Double whole = EasyJson.toModelList("[2,0.5]", Double.class).get(0);
        assertEquals(Long.valueOf(1), first);
        assertEquals(Double.valueOf(2), whole);
        assertEquals(Double.valueOf(3), EasyJson.toModel("{\"amount\":3}", Price.class).amount);

        // A null list element must be written as a JSON null, so the output ends with the first
        // element's object followed by ",null]}".
        AnnounceResult announces = new AnnounceResult();
        announces.data = Arrays.asList(new Announcement(), null);
        assertTrue(EasyJson.toJson(announces).endsWith(",null]}"));
    }
}
