/*
 * Registers the game's message, state and data classes with a Kryo instance so they can be
 * serialized. register calls one private helper per group in a fixed sequence. Kryo gives each
 * newly registered class the next free numeric ID, so the order of the helpers and of the lines
 * inside them is part of the wire format. Both ends of a connection need this same sequence, and
 * inserting, removing or moving one line shifts the ID of every class registered after it.
 */
package com.a2.prj1990;

import com.a2.prj1990.format.GameResult;
import com.a2.prj1990.format.GameState;
import com.a2.prj1990.format.Player;
import com.a2.prj1990.format.PlayerType;
import com.a2.prj1990.format.TeamColor;
import com.a2.prj1990.format.ViewState;
import com.a2.prj1990.avatar.AvatarGrid;
import com.a2.prj1990.board.Authentication;
import com.a2.prj1990.board.Block;
import com.a2.prj1990.board.ChatMessage;
import com.a2.prj1990.board.PlayerInfo;
import com.a2.prj1990.board.Team;
import com.a2.prj1990.board.VisualizationData;
import com.a2.prj1990.format.board.entity.BulletType;
import com.a2.prj1990.format.board.entity.EntityType;
import com.a2.prj1990.format.board.entity.PowerUpType;
import com.a2.prj1990.format.board.entity.TankType;
import com.a2.prj1990.world.WorldName;
import com.a2.prj1990.f.net.event.EntityState;
import com.a2.prj1990.f.net.event.KryoRegistrable;
import com.a2.prj1990.f.net.event.WorldState;
import com.a2.prj1990.f.t.auxiliary.AuxiliaryConnectEvent;
import com.a2.prj1990.f.t.auxiliary.AuxiliaryConnectedEvent;
import com.a2.prj1990.f.t.auxiliary.AuxiliaryDisconnectEvent;
import com.a2.prj1990.f.t.auxiliary.AuxiliaryDisconnectedEvent;
import com.a2.prj1990.f.t.auxiliary.AuxiliaryErrorEvent;
import com.a2.prj1990.f.t.auxiliary.AuxiliaryHealthCheckEvent;
import com.a2.prj1990.f.t.auxiliary.AuxiliaryInitializedEvent;
import com.a2.prj1990.f.t.auxiliary.AuxiliaryNoSenderEvent;
import com.a2.prj1990.f.t.error.ErrorCode;
import com.a2.prj1990.f.t.error.ErrorEvent;
import com.a2.prj1990.f.t.error.ManifestEvent;
import com.a2.prj1990.f.t.game.AddEntityEvent;
import com.a2.prj1990.f.t.game.AngleEvent;
import com.a2.prj1990.f.t.game.AssignPlayerToEntityEvent;
import com.a2.prj1990.f.t.game.AuthenticationEvent;
import com.a2.prj1990.f.t.game.BlockChangeEvent;
import com.a2.prj1990.common.net.game.DirectionEvent;
import com.a2.prj1990.f.t.game.EntityActionEvent;
import com.a2.prj1990.f.t.game.EntityAliveEvent;
import com.a2.prj1990.f.t.game.EntityArmorEvent;
import com.a2.prj1990.f.t.game.EntityDestroyedEvent;
import com.a2.prj1990.f.t.game.EntityEvent;
import com.a2.prj1990.f.t.game.EntityFlashingEvent;
import com.a2.prj1990.f.t.game.EntityFloatingEvent;
import com.a2.prj1990.f.t.game.EntityFrozenEvent;
import com.a2.prj1990.f.t.game.EntityInvulnerabilityEvent;
import com.a2.prj1990.f.t.game.EntityMovingEvent;
import com.a2.prj1990.f.t.game.EntityScoreEvent;
import com.a2.prj1990.f.t.game.EntitySpawningEvent;
import com.a2.prj1990.f.t.game.EntityTypeEvent;
import com.a2.prj1990.f.t.game.ExplosionEvent;
import com.a2.prj1990.f.t.game.GameScreenEvent;
import com.a2.prj1990.f.t.game.GameStartEvent;
import com.a2.prj1990.f.t.game.LoginEvent;
import com.a2.prj1990.f.t.game.MessageEvent;
import com.a2.prj1990.f.t.game.MoveBeginEvent;
import com.a2.prj1990.f.t.game.MoveEndEvent;
import com.a2.prj1990.f.t.game.MoveEvent;
import com.a2.prj1990.f.t.game.MoveXEvent;
import com.a2.prj1990.f.t.game.MoveYEvent;
import com.a2.prj1990.f.t.game.PingEvent;
import com.a2.prj1990.f.t.game.PlayerEvent;
import com.a2.prj1990.f.t.game.RemoveEvent;
import com.a2.prj1990.f.t.game.RequestPingEvent;
import com.a2.prj1990.f.t.game.SeparatorEvent;
import com.a2.prj1990.f.t.game.ShowScoreEvent;
import com.a2.prj1990.f.t.game.SpawnedTanksEvent;
import com.a2.prj1990.f.t.game.VisualizationEvent;
import com.a2.prj1990.f.t.game.WorldEvent;
import com.a2.prj1990.core.event.lobby.AddAiEvent;
import com.a2.prj1990.core.event.lobby.ChangeTeamEvent;
import com.a2.prj1990.core.event.lobby.FillWithAisEvent;
import com.a2.prj1990.core.event.lobby.KickOutEvent;
import com.a2.prj1990.core.event.lobby.LobbyEvent;
import com.a2.prj1990.core.event.lobby.LobbyScreenEvent;
import com.a2.prj1990.core.event.lobby.LobbyScreenUnitEvent;
import com.a2.prj1990.core.event.lobby.NextWorldEvent;
import com.a2.prj1990.core.event.lobby.PreviousWorldEvent;
import com.a2.prj1990.core.event.lobby.ReadyMessage;
import com.a2.prj1990.core.event.lobby.WorldIdEvent;
import com.a2.prj1990.core.event.result.ResultEvent;
import com.a2.prj1990.core.event.result.ResultScreenEvent;
import com.a2.prj1990.units.IntegralUnit;
import com.a2.prj1990.units.Unit;
import com.a2.prj1990.units.UnitData;
import com.a2.prj1990.units.UnitState;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.o;
import com.esotericsoftware.kryo.Kryo;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;

/**
 * Holds no state: each register call applies the same sequence, so one instance can serve several
 * Kryo objects and separate instances produce identical IDs.
 */
public class KryoRegistrar implements KryoRegistrable
{
    //region ::Errors
    private void registerErrors(Kryo kryo) {

        //Error
        kryo.register(ManifestEvent.class);
        // ErrorCode is registered right after ManifestEvent and so gets the ID one above it;
        // ErrorEvent takes the next one.
        kryo.register(ErrorCode.class);
        kryo.register(ErrorEvent.class);
    }
    //endregion

    //region ::Formats
    private void registerFormats(Kryo kryo) {


        // Registration is per raw class, so ArrayList covers lists of any element type; the
        // objects a list or map holds are written under their own registrations.
        kryo.register(ArrayList.class);
        kryo.register(HashMap.class);
        kryo.register(EnumMap.class);

        //Screens
        kryo.register(ViewState.class);

        //Player
        kryo.register(Player.class);
        // Order within a group matters as much as group order; swapping TeamColor and GameState
        // would swap their IDs.
        kryo.register(TeamColor.class);
        kryo.register(GameState.class);
        kryo.register(PlayerType.class);

        //Result
        kryo.register(GameResult.class);
    }
    //endregion

    //region ::States
    private void registerStates(Kryo kryo) {

        //Entity
        kryo.register(EntityState.class);
        // Kryo treats an array type as a separate class, so it needs its own registration next to
        // the element class; the same holds for Block[] and the array in the last group.
        kryo.register(EntityState[].class);

        //World
        kryo.register(WorldState.class);
    }
    //endregion

    //region ::T :: Auxiliary
    private void registerAuxiliaryToolkitEvents(Kryo kryo) {

        // The eight auxiliary events take consecutive IDs in the listed order, which here happens
        // to be alphabetical.
        kryo.register(AuxiliaryConnectEvent.class);
        kryo.register(AuxiliaryConnectedEvent.class);
        kryo.register(AuxiliaryDisconnectEvent.class);
        kryo.register(AuxiliaryDisconnectedEvent.class);
        kryo.register(AuxiliaryErrorEvent.class);
        kryo.register(AuxiliaryHealthCheckEvent.class);
        kryo.register(AuxiliaryInitializedEvent.class);
        kryo.register(AuxiliaryNoSenderEvent.class);
    }
    //endregion

    //region ::T :: Game
    private void registerGameToolkitEvents(Kryo kryo) {

        //Game
        kryo.register(AddEntityEvent.class);
        kryo.register(AngleEvent.class);
        kryo.register(AssignPlayerToEntityEvent.class);
        kryo.register(AuthenticationEvent.class);
        kryo.register(BlockChangeEvent.class);
        // DirectionEvent comes from a different package than the other game events, but only its
        // position in this sequence fixes its ID.
        kryo.register(DirectionEvent.class);
        kryo.register(EntityAliveEvent.class);
        kryo.register(EntityArmorEvent.class);
        kryo.register(EntityDestroyedEvent.class);
        kryo.register(EntityEvent.class);
        kryo.register(EntityFlashingEvent.class);
        kryo.register(EntityFloatingEvent.class);
        kryo.register(EntityFrozenEvent.class);
        kryo.register(EntityInvulnerabilityEvent.class);
        kryo.register(EntityMovingEvent.class);
        kryo.register(EntityScoreEvent.class);
        kryo.register(EntitySpawningEvent.class);
        kryo.register(EntityTypeEvent.class);
        kryo.register(ExplosionEvent.class);
        kryo.register(GameScreenEvent.class);
        kryo.register(GameStartEvent.class);
        kryo.register(LoginEvent.class);
        kryo.register(MessageEvent.class);
        kryo.register(MoveBeginEvent.class);
        kryo.register(MoveEndEvent.class);
        kryo.register(MoveEvent.class);
        kryo.register(MoveXEvent.class);
        kryo.register(MoveYEvent.class);
        kryo.register(PingEvent.class);
        kryo.register(PlayerEvent.class);
        kryo.register(RemoveEvent.class);
        kryo.register(RequestPingEvent.class);
        // ShowScoreEvent precedes SeparatorEvent, breaking alphabetical order; sorting the list
        // would renumber both and break peers that keep the current order.
        kryo.register(ShowScoreEvent.class);
        kryo.register(SeparatorEvent.class);
        kryo.register(SpawnedTanksEvent.class);
        kryo.register(VisualizationEvent.class);
        kryo.register(WorldEvent.class);
        // EntityActionEvent sits last in the group, out of alphabetical order; keeping it here
        // keeps its ID and every ID after it unchanged.
        kryo.register(EntityActionEvent.class);
    }
    //endregion

    //region ::T :: Lobby
    private void registerLobbyToolkitEvents(Kryo kryo) {

        // The lobby group starts right after the last game event; blank lines between entries only
        // group them visually and do not affect numbering.
        kryo.register(AddAiEvent.class);
        kryo.register(ChangeTeamEvent.class);
        kryo.register(FillWithAisEvent.class);
        kryo.register(KickOutEvent.class);

        kryo.register(LobbyEvent.class);
        kryo.register(LobbyScreenEvent.class);
        kryo.register(LobbyScreenUnitEvent.class);

        kryo.register(NextWorldEvent.class);

        kryo.register(PreviousWorldEvent.class);

        kryo.register(ReadyMessage.class);

        kryo.register(WorldIdEvent.class);
    }
    //endregion

    //region ::T :: Result
    private void registerResultToolkitEvents(Kryo kryo) {

        //Result
        kryo.register(ResultEvent.class);
        // Result events close the event groups; the board and entity data classes that follow get
        // IDs after these.
        kryo.register(ResultScreenEvent.class);
    }
    //endregion

    //region ::Game
    private void registerGames(Kryo kryo) {

        //Game
        kryo.register(Authentication.class);
        // Block and its array type are registered together, each taking its own ID.
        kryo.register(Block.class);
        kryo.register(Block[].class);
        kryo.register(PlayerInfo.class);
        kryo.register(ChatMessage.class);
        kryo.register(Team.class);
        kryo.register(VisualizationData.class);

        //Entities
        kryo.register(BulletType.class);
        // Fully qualified because the EntityState imported for the states group is a different
        // class with the same simple name; both are registered and receive distinct IDs.
        kryo.register(com.a2.prj1990.format.board.entity.EntityState.class);
        kryo.register(EntityType.class);
        kryo.register(PowerUpType.class);
        kryo.register(TankType.class);

        //World
        kryo.register(WorldName.class);
    }
    //endregion

    //region ::Units
    private void registerUnits(Kryo kryo) {

        // The unit and avatar data classes come after all board data, so adding a board class
        // above would renumber this whole group.
        kryo.register(AvatarGrid.class);
        kryo.register(Unit.class);
        kryo.register(IntegralUnit.class);
        kryo.register(UnitData.class);
        kryo.register(UnitState.class);
    }
    //endregion

    //region ::Vectors
    private void registerVectors(Kryo kryo) {

        // Color is registered without a custom serializer, so Kryo chooses its default serializer
        // for the class.
        kryo.register(Color.class);
        kryo.register(o.class);
        // These are the final registrations, so a new class added after this line takes the next
        // ID without moving any earlier one.
        kryo.register(o[].class);
    }
    //endregion

    @Override
    public void register(Kryo kryo)
    {
        //Errors
        this.registerErrors(kryo);

        //Formats
        this.registerFormats(kryo);

        //States
        this.registerStates(kryo);

        //T :: Auxiliary
        this.registerAuxiliaryToolkitEvents(kryo);

        //T :: Game
        this.registerGameToolkitEvents(kryo);

        //T :: Lobby
        this.registerLobbyToolkitEvents(kryo);

        //T :: Result
        this.registerResultToolkitEvents(kryo);

        //Game
        this.registerGames(kryo);

        //Units
        this.registerUnits(kryo);

        //Vectors
        registerVectors(kryo);
    }
}
