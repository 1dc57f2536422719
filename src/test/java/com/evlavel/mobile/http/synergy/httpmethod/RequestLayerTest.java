/*
 * Drives HttpRequest and HttpMethod end to end against the server run by ConferenceServerRule. The
 * helpers login and createConference chain together: the token from login goes into every later
 * param object, and createConference returns the new meeting's uiConfId as a string. The tests
 * cover password checks on both login paths, a refusal when no token is held, a created meeting
 * listed with its members, and paging the bills of ended meetings.
 */
package com.evlavel.mobile.http.synergy.httpmethod;

import static com.evlavel.mobile.testing.ConferenceServerRule.MOBILE;
import static com.evlavel.mobile.testing.ConferenceServerRule.PASSWORD;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import com.evlavel.mobile.exception.TokenNotValidException;
import com.evlavel.mobile.http.synergy.entity.ConfBill;
import com.evlavel.mobile.http.synergy.entity.ConfInfo;
import com.evlavel.mobile.http.synergy.entity.ConfInfoResult;
import com.evlavel.mobile.http.synergy.entity.ConfMemberList;
import com.evlavel.mobile.http.synergy.entity.LoginUserInfo;
import com.evlavel.mobile.http.synergy.framework.DataRsp;
import com.evlavel.mobile.http.synergy.param.ConfBillParam;
import com.evlavel.mobile.http.synergy.param.EndMeetParam;
import com.evlavel.mobile.http.synergy.param.FeedbackParam;
import com.evlavel.mobile.http.synergy.param.LoginParam;
import com.evlavel.mobile.http.synergy.param.MeetingParam;
import com.evlavel.mobile.http.synergy.param.QueryCurrentListParam;
import com.evlavel.mobile.http.synergy.param.QueryMeetMemberParam;
import com.evlavel.mobile.target.TMember;
import com.evlavel.mobile.testing.ConferenceServerRule;
import com.evlavel.mobile.ui.util.JsonUtil;
import java.util.ArrayList;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's own request code (HttpRequest / HttpMethod) against the conference-server stand-in,
 * reached through the proxy setting.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestLayerTest {
    @Rule public ConferenceServerRule server = new ConferenceServerRule();

    private static String login() throws Exception {
        // Only the access token is kept from the login answer.
        return HttpRequest.Login(new LoginParam(MOBILE, PASSWORD, "")).getSynergyLoginUser().getAccessToken();
    }

    private static String createConference(String token, String... phones) throws Exception {
        ArrayList<TMember> members = new ArrayList<>();
        for (String phone : phones) {
            // Each member has an empty first field and the phone. The list goes to MeetingParam as
            // JSON text.
            members.add(new TMember("", phone));
        }
        ConfInfoResult created = HttpRequest.MeetingHttp(new MeetingParam("60", "", JsonUtil.ArrayListToJson(members), "新会议", token));
        // In these answers a result of 1 means success and 0 means refusal, as
        // loginChecksThePassword shows.
        assertEquals(1, created.getExecuteResult().getResult());
        // The id is passed on as a string because the member query and end request take it in that
        // form.
        return String.valueOf(created.getConfInfo().getUiConfId());
    }

    @Test public void loginChecksThePassword() throws Exception {
        LoginUserInfo right = HttpRequest.Login(new LoginParam(MOBILE, PASSWORD, ""));
        assertEquals(1, right.getExecuteResult().getResult());
        assertFalse(right.getSynergyLoginUser().getAccessToken().isEmpty());
        // parseInt throws, failing the test, unless the staff id is a decimal integer.
        Integer.parseInt(right.getSynergyLoginUser().getStaffid());

        LoginUserInfo wrong = HttpRequest.Login(new LoginParam(MOBILE, "654321", ""));
        assertEquals(0, wrong.getExecuteResult().getResult());
        assertFalse(wrong.getExecuteResult().getErrorDescr().isEmpty());

        // the second login path (before bills, feedback, top-up) reads only the token
        assertFalse(HttpMethod.getToken(new LoginParam(MOBILE, PASSWORD, "")).isEmpty());
        // On this path a wrong password gives the empty string, not an exception.
        assertEquals("", HttpMethod.getToken(new LoginParam(MOBILE, "654321", "")));
    }

    @Test public void callWithoutTokenIsRefusedByTheClient() {
        FeedbackParam feedback = new FeedbackParam();
        feedback.setContent("hello");
        // This test never logs in, so addFeedback is expected to throw TokenNotValidException
        // rather than return an answer.
        assertThrows(TokenNotValidException.class, () -> HttpMethod.addFeedback(feedback));
    }

    @Test public void createdConferenceIsListedWithItsMembers() throws Exception {
        String token = login();
        String confId = createConference(token, MOBILE, "13911112222");

        List<?> listed = HttpRequest.MeetCurrentHttp(new QueryCurrentListParam(token)).getDataView().getRowList();
        // Exactly one current meeting is expected, the one just created.
        assertEquals(1, listed.size());
        ConfInfo conf = (ConfInfo) listed.get(0);
        assertEquals(confId, String.valueOf(conf.getUiConfId()));

        DataRsp members = HttpRequest.MeetMemberHttp(new QueryMeetMemberParam(confId, token));
        assertEquals(1, members.getExecuteResult().getResult());
        List<String> phones = new ArrayList<>();
        for (Object row : members.getDataView().getRowList()) {
            phones.add(((ConfMemberList) row).getPhone());
        }
        // Members come back in the order they were given, with the logged-in number first.
        assertEquals(List.of(MOBILE, "13911112222"), phones);
    }

    @Test public void billListPagesTheEndedConferences() throws Exception {
        String token = login();
        for (int i = 0; i < 3; i++) {
            // Each meeting is created and ended at once, leaving three ended meetings to bill.
            assertEquals(1, HttpRequest.MeetEndHttp(new EndMeetParam(createConference(token, MOBILE), token)).getResult());
        }
        // Three bills with a page size of 2 make 2 pages. Expecting a single row shows that the
        // constructor's 2 selects the second page.
        ConfBillParam param = new ConfBillParam(token, 2);
        param.setPageSize(2);
        DataRsp page = HttpMethod.getConfBillDataRspList(param);

        assertEquals(2, page.getPageView().getPageCount());
        assertEquals(1, page.getDataView().getRowList().size());
        // The fee is text, and only a non-empty value is checked.
        assertFalse(((ConfBill) page.getDataView().getRowList().get(0)).getFee().isEmpty());
    }
}
