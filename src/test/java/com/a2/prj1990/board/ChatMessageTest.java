package com.a2.prj1990.board;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * How chat messages and login choices stand in for what is absent.
 */
public class ChatMessageTest {

    @Test
    public void serverMessagesAndMissingDetails() {
        ChatMessage message = new ChatMessage();
        message.setId(-1);
        assertTrue(message.isFromServer());
        message.setId(0);
        assertFalse(message.isFromServer());

        assertTrue(message.getExtendedMessage().isEmpty());
        assertFalse(message.getExtendedMessage().isReplaceable());
        PlayerProperties properties = new PlayerProperties();
        properties.setReplaceable(true);
        assertFalse(properties.isEmpty());
    }

    @Test
    public void anyTeamChoiceAsksForNoTeam() {
        assertFalse(TeamChoice.ANY.getTeam().isPresent());
        assertTrue(TeamChoice.TEAM_2.getTeam().get().isActive());
        assertFalse(Team.BENCHWARMERS.isActive());
    }

    @Test(expected = NullPointerException.class)
    public void loginWithoutUsernameIsInvalid() {
        PlayerInfo login = new PlayerInfo();
        login.setLocale("en");
        login.validate();
    }
}
