/*
 * Ties each kind of network event to the class that carries it. For classes that implement
 * NettyPackable, it also stores the fixed packet size read from their NettyPacketSize annotation.
 * Each constant's constructor runs while the enum class is initialized, so a NettyPackable class
 * without the annotation makes the whole enum fail to load rather than failing later. A static
 * check then limits the number of constants so that the type fits in one byte. Other code reads
 * both values through the two getters.
 */
package com.a2.prj1990.f.net.event;

import com.a2.prj1990.f.t.auxiliary.AuxiliaryHealthCheckEvent;
import com.a2.prj1990.f.t.auxiliary.AuxiliaryInitializedEvent;
import com.a2.prj1990.f.t.game.AddEntityEvent;
import com.a2.prj1990.f.t.game.AngleEvent;
import com.a2.prj1990.f.t.game.AssignPlayerToEntityEvent;
import com.a2.prj1990.f.t.game.BlockChangeEvent;
import com.a2.prj1990.f.t.game.EntityAliveEvent;
import com.a2.prj1990.f.t.game.EntityArmorEvent;
import com.a2.prj1990.f.t.game.EntityFlashingEvent;
import com.a2.prj1990.f.t.game.MoveEvent;
import com.a2.prj1990.f.t.game.MoveXEvent;
import com.a2.prj1990.f.t.game.MoveYEvent;
import com.a2.prj1990.f.t.game.PingEvent;
import com.a2.prj1990.f.t.game.PlayerEvent;
import com.a2.prj1990.f.t.game.RemoveEvent;
import com.a2.prj1990.f.t.game.RequestPingEvent;
import com.a2.prj1990.f.t.game.ShowScoreEvent;
import com.a2.prj1990.f.t.game.EntityDestroyedEvent;
import com.a2.prj1990.f.t.game.SeparatorEvent;
import com.a2.prj1990.f.t.game.EntityEvent;
import com.a2.prj1990.f.t.game.SpawnedTanksEvent;
import com.a2.prj1990.f.t.game.VisualizationEvent;
import com.a2.prj1990.f.t.game.EntityFloatingEvent;
import com.a2.prj1990.f.t.game.WorldEvent;
import com.a2.prj1990.f.t.game.EntityFrozenEvent;
import com.a2.prj1990.f.t.game.EntityActionEvent;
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
import com.a2.prj1990.core.event.lobby.FillWithAisEvent;
import com.a2.prj1990.core.event.lobby.LobbyScreenEvent;
import com.a2.prj1990.core.event.lobby.LobbyScreenUnitEvent;
import com.a2.prj1990.core.event.lobby.NextWorldEvent;
import com.a2.prj1990.core.event.lobby.PreviousWorldEvent;
import com.a2.prj1990.core.event.lobby.ReadyMessage;
import com.a2.prj1990.core.event.lobby.WorldIdEvent;
import com.a2.prj1990.core.event.result.ResultEvent;
import com.a2.prj1990.core.event.result.ResultScreenEvent;

import java.util.Objects;

public enum EventType
{
  /**
   * The ordinal() of each constant follows this order, so inserting a constant in the middle
   * shifts the ordinal of every later constant.
   */
  MANIFEST(com.a2.prj1990.f.t.error.ManifestEvent.class),
  MOVE(MoveEvent.class),
  MOVE_X(MoveXEvent.class),
  MOVE_Y(MoveYEvent.class),
  ADD(AddEntityEvent.class),
  REQUEST_PING(RequestPingEvent.class),
  PING(PingEvent.class),
  ENTITY(EntityEvent.class),
  MOVE_BEGIN(MoveBeginEvent.class),
  MOVE_END(MoveEndEvent.class),
  WORLD(WorldEvent.class),
  REMOVE(RemoveEvent.class),
  SEPARATOR(SeparatorEvent.class),
  ENTITY_EVENT(EntityActionEvent.class),
  ANGLE(AngleEvent.class),
  EXPLOSION(ExplosionEvent.class),
  BLOCK(BlockChangeEvent.class),
  ENTITY_MOVING(EntityMovingEvent.class),
  ENTITY_ALIVE(EntityAliveEvent.class),
  ENTITY_DESTROYED(EntityDestroyedEvent.class),
  PLAYER(PlayerEvent.class),
  ENTITY_SUB_TYPE(EntityTypeEvent.class),
  ENTITY_INVULNERABILITY(EntityInvulnerabilityEvent.class),
  ENTITY_FROZEN(EntityFrozenEvent.class),
  ENTITY_SPAWNING(EntitySpawningEvent.class),
  ENTITY_FLOATING(EntityFloatingEvent.class),
  ENTITY_SCORE(EntityScoreEvent.class),
  SHOW_SCORE(ShowScoreEvent.class),
  LOGIN(LoginEvent.class),
  MESSAGE(MessageEvent.class),
  ERROR(com.a2.prj1990.f.t.error.ErrorEvent.class),
  GAME_SCREEN(GameScreenEvent.class),

  AUXILIARY_CONNECT(com.a2.prj1990.f.t.auxiliary.AuxiliaryConnectEvent.class),
  AUXILIARY_CONNECTED(com.a2.prj1990.f.t.auxiliary.AuxiliaryConnectedEvent.class),
  AUXILIARY_DISCONNECT(com.a2.prj1990.f.t.auxiliary.AuxiliaryDisconnectEvent.class),
  AUXILIARY_DISCONNECTED(com.a2.prj1990.f.t.auxiliary.AuxiliaryDisconnectedEvent.class),
  AUXILIARY_ERROR(com.a2.prj1990.f.t.auxiliary.AuxiliaryErrorEvent.class),
  AUXILIARY_NO_SENDER(com.a2.prj1990.f.t.auxiliary.AuxiliaryNoSenderEvent.class),
  AUXILIARY_INITIALIZED(AuxiliaryInitializedEvent.class),

  LOBBY_SCREEN(LobbyScreenEvent.class),

  LOBBY(com.a2.prj1990.core.event.lobby.LobbyEvent.class),
  AUTHENTICATION(com.a2.prj1990.f.t.game.AuthenticationEvent.class),
  CHANGE_TEAM(com.a2.prj1990.core.event.lobby.ChangeTeamEvent.class),
  ADD_AI(com.a2.prj1990.core.event.lobby.AddAiEvent.class),
  KICK_OUT(com.a2.prj1990.core.event.lobby.KickOutEvent.class),
  READY(ReadyMessage.class),
  RESULT_SCREEN(ResultScreenEvent.class),
  RESULT(ResultEvent.class),
  WORLD_ID(WorldIdEvent.class),
  FILL_WITH_AIS(FillWithAisEvent.class),
  VISUALIZATION(VisualizationEvent.class),
  LOBBY_SCREEN_UNIT(LobbyScreenUnitEvent.class),
  ASSIGN_PLAYER_TO_ENTITY(AssignPlayerToEntityEvent.class),
  AUXILIARY_HEALTH_CHECK(AuxiliaryHealthCheckEvent.class),
  GAME_START(GameStartEvent.class),
  PREVIOUS_WORLD(PreviousWorldEvent.class),
  NEXT_WORLD(NextWorldEvent.class),
  ENTITY_ARMOR(EntityArmorEvent.class),
  ENTITY_FLASHING(EntityFlashingEvent.class),
  SPAWNED_TANKS(SpawnedTanksEvent.class),
  ;

  // The event type has to fit into a single byte
  static
  {
    // Runs after all constants exist; with the 60 constants listed, values().length is 60 and the
    // check passes, while 255 or more would throw and stop the enum from loading, so at most 254
    // types fit.
    if (EventType.values().length >= 255)
    {
      throw new IllegalStateException("Warning the number of events doesn't fit into one byte");
    }
  }

  /**
   * Never null; the constructor enforces this.
   */
  private final Class<? extends Event> eventClass;
  /**
   * The annotation's value for NettyPackable classes, otherwise -1.
   */
  private final int eventSize;

  EventType(Class<? extends Event> eventClass)
  {
    Objects.requireNonNull(eventClass, "eventClass cannot be null");
    this.eventClass = eventClass;
    // Computed into a local first so the final field is assigned exactly once, after the only
    // branch that can throw.
    final int size;

    // isAssignableFrom is true when the class implements NettyPackable directly or through a
    // superclass or superinterface.
    if (NettyPackable.class.isAssignableFrom(eventClass))
    {
      final NettyPacketSize annotation = eventClass.getAnnotation(NettyPacketSize.class);
      // Throwing here happens inside enum initialization, so the failure appears the first time
      // EventType is touched, wrapped in an ExceptionInInitializerError.
      if (annotation == null)
      {
        throw new IllegalStateException("NettyPacketSize must be defined for a INettyPackable class");
      }
      size = annotation.value();
    }
    else
    {
      // -1 marks classes with no fixed size because they are not NettyPackable.
      size = -1;
    }

    eventSize = size;
  }

  public Class<? extends Event> getEventClass()
  {
    return eventClass;
  }

  /**
   * Returns -1 for classes that are not NettyPackable, so callers must check the sign before using
   * it as a length.
   */
  public int getEventSize()
  {
    return eventSize;
  }
}
