/*
 * Builds per-direction proximity readings for one entity on a tile grid. projectWorld repaints a
 * GridMap of shared Node values, first from the world's live entities and then from its terrain
 * blocks. It also records in entityIds and entityTypes what a search could expect to find.
 * computeSensors runs computeSensor once for each of the four directions. Each run starts from the
 * entity's footprint shifted one step that way, moves the whole footprint tile by tile with a
 * lowest-length-first search, charges each step through canMoveTo, and turns the first length at
 * which each tile kind is met into a 0..1 weight in a WorldSensor.
 */
package com.a2.prj1990.f.y.e0.sensor

import com.a2.prj1990.board.Direction
import com.a2.prj1990.board.GridPoint
import com.a2.prj1990.board.PointRange
import com.a2.prj1990.f.y.e0.sensor.OccupiedBlocksKt.getOccupiedBlocks
import com.a2.prj1990.f.y.engine.GameEngine
import com.a2.prj1990.format.board.entity.Entity
import com.a2.prj1990.format.board.entity.EntityType
import com.a2.prj1990.format.board.entity.PowerUpType
import com.a2.prj1990.format.board.entity.TankType
import com.a2.prj1990.f.y.terrain.TerrainType
import com.a2.prj1990.world.World
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.Pixmap
import com.badlogic.gdx.graphics.PixmapIO
import com.badlogic.gdx.math.MathUtils

class SensorComputer(private val engine: GameEngine) {

    companion object {
        /**
         * These shared nodes are stored by reference in many grid cells at once; entity nodes are
         * built per entity instead.
         */
        val EMPTY = Node(TileType.EMPTY)
        val BARRIER = Node(TileType.BARRIER)
        val BRICK = Node(TileType.BRICK)
        val STONE = Node(TileType.STONE)
        val WATER = Node(TileType.WATER)

        /**
         * A missing type reads as 0.0, meaning nothing of that kind was found; the clamp keeps the
         * result in 0..1.
         */
        private fun getUnitOrZero(map: Map<TileType, Double>, type: TileType): Double {
            val d = map[type]
            return MathUtils.clamp(d ?: 0.0, 0.0, 1.0)
        }

    }

    private var index = 0
    /**
     * One cell per world tile, row-major at index width * y + x as writeToFile reads it, starting
     * as all EMPTY; the size is fixed from the world at construction.
     */
    private val map: GridMap<Node> = run {
        val mapWidth = engine.world.width
        val mapHeight = engine.world.height
        require(mapWidth >= 0 && mapHeight >= 0) { "width, height must be >= 0, but were width: $mapWidth, height: $mapHeight" }
        GridMap(Array(mapWidth * mapHeight) { EMPTY }, mapWidth, mapHeight)
    }
    /**
     * Holds the ids of entities painted by the last projectEntities call, which includes the
     * sensing tank while it is alive; computeSensor's loop ends once it has seen as many ids.
     */
    private val entityIds: MutableSet<Int> = LinkedHashSet()
    /**
     * Tile types a search could report. Each tank adds both ENTITY_ENEMY and ENTITY_FRIEND, and
     * each staff adds both staff kinds, because which one applies depends on the sensing entity's
     * team.
     */
    private val entityTypes: MutableSet<TileType> = LinkedHashSet()
    private val width = world.width
    private val height = world.height

    private val world: World get() = engine.world

    /**
     * Scans every cell of range, the strip the footprint enters, and returns three results:
     * whether the move is allowed, the step cost as the largest cell cost starting from 1, and the
     * entity cells to report with their points. Cells off the grid read as BARRIER. Example: a
     * strip holding one brick and one water cell costs max(1, 4, 1) = 4 for a tank whose bullet
     * can't destroy stone, and it is blocked unless the tank floats.
     */
    private fun canMoveTo(entity: Entity, range: PointRange): Encounter {

        val nodes = ArrayList<PointNode>()
        var cost = 1
        var passable = true

        for (x in range.point1.x..range.point2.x) {
            for (y in range.point1.y..range.point2.y) {

                val node = map.getValueOrDefault(x, y, BARRIER)
                val decision: PointNode? = when (node.type) {
                    TileType.BARRIER -> {
                        passable = false
                        cost = combineCost(cost, 1)
                        null
                    }

                    // Brick never blocks. It costs 2 when the bullet type can destroy stone and 4
                    // otherwise.
                    TileType.BRICK -> {
                        val bulletType = TankType.fromCode(entity.subType).bulletType
                        if (bulletType.canDestroyStone()) {
                            cost = combineCost(cost, 2)
                        } else {
                            cost = combineCost(cost, 4)
                        }
                        null
                    }

                    // Stone costs 2 for a bullet type that can destroy it and blocks movement for
                    // any other.
                    TileType.STONE -> {
                        val bulletType = TankType.fromCode(entity.subType).bulletType
                        if (bulletType.canDestroyStone()) {
                            cost = combineCost(cost, 2)
                        } else {
                            cost = combineCost(cost, 1)
                            passable = false
                        }
                        null
                    }

                    TileType.WATER -> {
                        cost = combineCost(cost, 1)
                        if (!entity.isFloating) {
                            passable = false
                        }
                        null
                    }

                    // Bullets on the entity's own team are reported; other bullets only add the
                    // base cost.
                    TileType.ENTITY_BULLET -> {
                        cost = combineCost(cost, 1)
                        if (node.team == entity.team) {
                            node.withPoint(x, y)
                        } else {
                            null
                        }
                    }
                    TileType.ENTITY_POWER_UP_TYPE_1, TileType.ENTITY_POWER_UP_TYPE_2 -> {
                        cost = combineCost(cost, 1)
                        node.withPoint(x, y)
                    }

                    // The sensing tank's own cells add no cost. A friendly tank is reported as
                    // ENTITY_FRIEND and blocks the step, while an enemy tank is reported as
                    // ENTITY_ENEMY and leaves the step passable.
                    TileType.ENTITY_TANK -> {
                        if (node.entityId == entity.entityId) {
                            null
                        } else {
                            cost = combineCost(cost, 1)
                            if (node.team == entity.team) {
                                nodes.add(node.withPoint(x, y, TileType.ENTITY_FRIEND))
                                passable = false
                                null
                            } else {
                                node.withPoint(x, y, TileType.ENTITY_ENEMY)
                            }
                        }
                    }

                    // Staff cells are reported under the staff kind that matches the team, and
                    // they block the step either way.
                    TileType.ENTITY_STAFF -> {
                        cost = combineCost(cost, 1)
                        nodes.add(node.withPoint(x, y, if (node.team == entity.team) TileType.ENTITY_MY_STAFF else TileType.ENTITY_ENEMY_STAFF))
                        passable = false
                        null
                    }

                    else -> null
                }
                if (decision != null) {
                    nodes.add(decision)
                }
            }
        }

        return Encounter(passable, cost, nodes, range)
    }

    /**
     * The cost of a strip is its worst single cell, not a sum, so a wide footprint pays the same
     * as a one-tile footprint on a uniform strip.
     */
    private fun combineCost(current: Int, other: Int): Int {
        return Math.max(current, other)
    }

    /**
     * Returns the strip of cells the footprint enters when it steps from point in direction;
     * range.point2 gives the footprint's extent above and to the right of point. Example: point
     * (5,5) with range.point2 (1,1) gives RIGHT at x = 5 + 1 + 1 = 7 for y 5..6, LEFT at x 4 for y
     * 5..6, UP at y 7 for x 5..6, and DOWN at y 4 for x 5..6.
     */
    private fun computeNextVisit(point: GridPoint, range: PointRange, direction: Direction): PointRange {

        val start = GridPoint()
        val end = GridPoint()

        when (direction) {
            Direction.LEFT -> {
                start.set(point)
                start.x = start.x - 1
                end.set(start).also { it.y += range.point2.y }
            }
            Direction.RIGHT -> {
                start.set(point)
                start.x = start.x + (range.point2.x + 1)
                end.set(start).also { it.y += range.point2.y }
            }
            Direction.UP -> {
                start.set(point)
                start.y = start.y + (range.point2.y + 1)
                end.set(start).also { it.x += range.point2.x }
            }
            Direction.DOWN -> {
                start.set(point)
                start.y = start.y - (1)
                end.set(start).also { it.x += range.point2.x }
            }
            else -> {
                // computeSensor rejects NONE before it gets here; any other direction outside the
                // four also throws.
                throw IllegalArgumentException("Unsupported direction $direction")
            }
        }


        return PointRange(start, end)
    }

    private fun computeSensor(entity: Entity, direction: Direction): WorldSensor {

        if (direction == Direction.NONE) {
            throw IllegalArgumentException("direction cannot be $direction")
        }

        // occupiedBlocks is the entity's footprint in grid cells. range is its fromZero form,
        // which computeNextVisit reads only for the footprint's extent.
        val occupiedBlocks = getOccupiedBlocks(world, entity, true)
        val range = occupiedBlocks.fromZero()

        val visited = VisitedGrid(width, height)
        // The entity's own cells start out visited, so nothing under the entity is reported and
        // the search doesn't step back into them.
        visited.setVisited(occupiedBlocks)

        val distances = LinkedHashMap<TileType, Double>()

        val start = occupiedBlocks.point1
        // The seed is the footprint moved one step in the requested direction, and its length is
        // that step's cost. It is queued even when the step is blocked; in that case only its own
        // strip gets reported and the loop then runs out of nodes.
        val startNext = start.toPointAndVisit(range, direction)
        val startEncounter = canMoveTo(entity, startNext.second)

        val seenIds = LinkedHashSet<Int?>()
        val seenTypes = LinkedHashSet<TileType>()
        // Open nodes are keyed by the footprint's origin point, and each entry holds the best
        // length found so far together with the strip evaluated for that move.
        val openNodes = LinkedHashMap<GridPoint, ComputationNode>()
        openNodes[GridPoint(startNext.first)] = ComputationNode(startNext.first, startEncounter.cost, startEncounter)
        var currentLength = -1

        // Always expand the open node with the smallest path length first.
        while (openNodes.isNotEmpty() && seenIds.size != entityIds.size && seenTypes.size != entityTypes.size) {

            // A linear scan finds the smallest length. On ties the earliest queued entry wins,
            // because only a strictly smaller length replaces min. The !! holds because the loop
            // condition already requires a non-empty map.
            val min = if (openNodes.isEmpty()) null else {
                val values = openNodes.entries.iterator()
                values.next().let { first ->
                    var min = first
                    if (values.hasNext()) {
                        var minValue = first.value.length
                        do {
                            val next = values.next()
                            val nextValue = next.value.length
                            if (minValue > nextValue) {
                                minValue = nextValue
                                min = next
                            }
                        } while (values.hasNext())
                    }
                    min
                }
            }!!

            if (min.value.length != currentLength) {
                currentLength = min.value.length
            }

            openNodes.remove(min.key)
            val current = min.value
            val encounter = current.encounter

            // Every reportable cell in this step shares one weight derived from the step's total
            // length; for example, length 10 gives 0.55.
            if (encounter.nodes.isNotEmpty()) {

                val distance = distance(current.length.toDouble())

                encounter.nodes.forEach {
                    // Cells already visited are not reported, and neither are off-grid cells,
                    // since their default is true. Each entity id counts once, so an entity that
                    // shows up again in a later strip adds nothing, and each type keeps the weight
                    // of its first sighting.
                    if (!visited.getValueOrDefault(it.point.x, it.point.y, true)) {
                        if (it.type.entity) {
                            if (seenIds.contains(it.entityId)) {
                                return@forEach
                            } else {
                                seenIds.add(it.entityId)
                                seenTypes.add(it.type)
                            }
                        }
                        if (distances[it.type] == null) {
                            distances[it.type] = distance
                        }
                    }
                }
            }

            // Marking the strip and the point as visited after reporting keeps later, longer paths
            // from reporting these cells again.
            visited.setVisited(encounter.range)
            visited.setVisited(current.point)

            // Only a passable step is expanded further. A blocked step still reported what it
            // touched, such as a friendly tank or a staff.
            if (encounter.passable) {
                Direction.DIRECTIONS.forEach { nd ->

                    val next = current.point.toPointAndVisit(range, nd)
                    val nextRange = next.second

                    // A strip is skipped only when it is fully visited or fully off the grid. A
                    // strip that is only partly off the grid is still evaluated, and its off-grid
                    // cells block it as BARRIER.
                    if (visited.isRangeFullyVisited(nextRange)) {
                        return@forEach
                    }
                    if (isRangeFullyOutsideMap(nextRange)) {
                        return@forEach
                    }

                    val nextEncounter = canMoveTo(entity, nextRange)
                    val nextPoint = next.first
                    // A point that is already queued keeps the shorter of its lengths.
                    val nextLength = current.length + nextEncounter.cost
                    val queued = openNodes[nextPoint]
                    // Moves that are never passable are still queued, so anything they touch can
                    // be reported when they are dequeued.
                    if (queued == null || nextLength < queued.length) {
                        openNodes[nextPoint] = ComputationNode(
                                point = next.first,
                                length = nextLength,
                                encounter = nextEncounter
                        )
                    }
                }
            }
        }
        index++
        return WorldSensor(
                getUnitOrZero(distances, TileType.ENTITY_ENEMY),
                getUnitOrZero(distances, TileType.ENTITY_FRIEND),

                getUnitOrZero(distances, TileType.ENTITY_POWER_UP_TYPE_1),
                getUnitOrZero(distances, TileType.ENTITY_POWER_UP_TYPE_2),

                getUnitOrZero(distances, TileType.ENTITY_BULLET),

                getUnitOrZero(distances, TileType.ENTITY_MY_STAFF),
                getUnitOrZero(distances, TileType.ENTITY_ENEMY_STAFF)
        )
    }

    // Turns a path length into a weight that shrinks as the distance grows.
    private fun distance(d: Double): Double {
        // The weight is piecewise and continuous at both joins. Lengths 1 and below give 1.0;
        // length 10 gives 1.05 - 0.5 = 0.55; length 19 gives 0.1; length 20 gives 1/20 = 0.05;
        // length 40 gives 0.025. Search lengths are never below 1, since every step costs at least
        // 1.
        return when {
            d <= 1.0 -> 1.0
            d < 20.0 -> 1.05 + (-0.05) * d
            else -> 1.0 / d
        }
    }

    /**
     * Returns false as soon as one cell of range lies on the grid.
     */
    private fun isRangeFullyOutsideMap(range: PointRange): Boolean {
        for (x in range.point1.x..range.point2.x) {
            for (y in range.point1.y..range.point2.y) {
                if (map.isInsideMap(x, y)) {
                    return false
                }
            }
        }
        return true
    }

    /**
     * world.blocks is indexed in the same order as the grid. Terrain types not listed leave the
     * cell as projectEntities painted it, while listed ones overwrite any entity there; STEEL
     * counts as BARRIER.
     */
    private fun projectBlocks() {
        val blocks = world.blocks
        blocks.forEachIndexed { index, worldBlock ->
            (when (worldBlock.blockType) {
                TerrainType.STONE -> STONE
                TerrainType.WATER -> WATER
                TerrainType.BRICK -> BRICK
                TerrainType.BARRIER, TerrainType.STEEL -> BARRIER
                else -> null
            })?.let { map.set(index, it) }
        }
    }

    private fun projectEntities() {

        entityIds.clear()
        entityTypes.clear()

        // Staff entities are projected whether or not they are destroyed; other entities are
        // projected only while alive and not destroyed.
        world.entities
                .filter { it.type == EntityType.STAFF || (it.isAlive && !it.isDestroyed) }
                .forEach { entity: Entity ->

                    val node = entity.toMapNode()
                    if (node.type == TileType.EMPTY) {
                        return@forEach
                    }

                    // For a tank or staff, the set gets the team-dependent pair, and the
                    // expression's result adds the second member of that pair.
                    if (node.type.entity) {
                        entityTypes.add(when (node.type) {
                            TileType.ENTITY_TANK -> {
                                entityTypes.add(TileType.ENTITY_ENEMY)
                                TileType.ENTITY_FRIEND
                            }
                            TileType.ENTITY_STAFF -> {
                                entityTypes.add(TileType.ENTITY_ENEMY_STAFF)
                                TileType.ENTITY_MY_STAFF
                            }
                            else -> node.type
                        })
                        entityIds.add(entity.entityId)
                    }

                    // The same Node instance, carrying its id and team, fills every cell of the
                    // entity's footprint. canMoveTo may report several of those cells, and
                    // computeSensor collapses them by id.
                    val occupiedBlocks = getOccupiedBlocks(world, entity, false)
                    for (x in occupiedBlocks.point1.x..occupiedBlocks.point2.x) {
                        for (y in occupiedBlocks.point1.y..occupiedBlocks.point2.y) {
                            map.set(x, y, node)
                        }
                    }
                }
    }

    /**
     * Power-ups fall into two groups, and an unknown power-up code throws. A destroyed or dead
     * staff becomes a plain BARRIER, so it blocks without being reported. Any other entity type
     * maps to EMPTY, which projectEntities skips.
     */
    private fun Entity.toMapNode(): Node {
        return when (type) {
            EntityType.TANK -> Node(TileType.ENTITY_TANK, entityId, team)
            EntityType.POWER_UP -> {
                when (PowerUpType.fromCode(subType) ?: error("Unknown power-up type: $subType")) {
                    PowerUpType.SHIP,
                    PowerUpType.HELMET,
                    PowerUpType.REVOLVER,
                    PowerUpType.STAR,
                    -> Node(TileType.ENTITY_POWER_UP_TYPE_1, entityId)

                    PowerUpType.ALARM,
                    PowerUpType.GRENADE,
                    PowerUpType.SHOVEL,
                    PowerUpType.ARTILLERY,
                    PowerUpType.TANK,
                    -> Node(TileType.ENTITY_POWER_UP_TYPE_2, entityId)
                }
            }
            EntityType.BULLET -> Node(TileType.ENTITY_BULLET, entityId, team)
            EntityType.STAFF -> {
                if (isDestroyed || !isAlive) {
                    BARRIER
                } else {
                    Node(TileType.ENTITY_STAFF, entityId, team)
                }
            }
            else -> EMPTY
        }
    }

    /**
     * The new footprint origin is this point moved by direction.gridPoint, while the strip is
     * computed from the current origin, because the strip is the cells the move enters.
     */
    private fun GridPoint.toPointAndVisit(range: PointRange, direction: Direction): Triple<GridPoint, PointRange, Direction> {
        val point = this.cpy()
        point.add(direction.gridPoint)
        val next = computeNextVisit(this, range, direction)
        return Triple(point, next, direction)
    }

    // Debug helper: renders the projected map, an optional overlay and the open nodes to a PNG.
    private fun writeToFile(overlay: GridMap<Boolean>? = null, nodes: Map<GridPoint, ComputationNode> = emptyMap(), group: Int = 0, sample: Int = 0) {
        // Pixmap rows run top-down, so grid row 0 is drawn on the bottom pixel row.
        fun flipY(y: Int): Int {
            return height - y - 1
        }

        // The pixmap holds native memory, so it is disposed in finally even when the PNG write
        // fails.
        val pixmap = Pixmap(width, height, Pixmap.Format.RGBA8888)
        try {
            pixmap.setColor(Color.e)
            pixmap.fill()
            for (x in 0 until map.width) {
                for (y in 0 until map.height) {
                    val node = map.map[map.width * y + x]
                    val yWrite = map.height - y - 1
                    pixmap.setColor(
                            when (node.type) {
                                TileType.ENTITY_TANK, TileType.ENTITY_STAFF -> Color.t
                                TileType.BRICK -> Color.x
                                TileType.BARRIER, TileType.STONE -> Color.c
                                TileType.WATER -> Color.h
                                else -> Color.e
                            }
                    )
                    pixmap.drawPixel(x, yWrite)
                }
            }
            pixmap.setColor(Color.n)
            if (overlay != null) {
                for (x in 0 until overlay.width) {
                    for (y in 0 until overlay.height) {
                        val isSet = overlay.map[overlay.width * y + x]
                        val yWrite = overlay.height - y - 1
                        if (isSet) {
                            pixmap.drawPixel(x, yWrite)
                        }
                    }
                }
            }
            pixmap.setColor(Color.m)
            for (entry in nodes) {
                pixmap.drawPixel(entry.value.x, flipY(entry.value.y))
            }
            // The file is written to local storage at scm/<group>/scm-<sample>.png.
            PixmapIO.writePNG(Gdx.files.local("scm/$group/scm-$sample.png"), pixmap)
        } finally {
            pixmap.dispose()
        }
    }

    /**
     * This reads the current projection, so projectWorld must have run since the world last
     * changed. The four searches are independent, and each builds its own visited grid.
     */
    fun computeSensors(myEntity: Entity): WorldSensors {

        return WorldSensors(
                computeSensor(myEntity, Direction.LEFT),
                computeSensor(myEntity, Direction.RIGHT),
                computeSensor(myEntity, Direction.UP),
                computeSensor(myEntity, Direction.DOWN)
        )
    }

    operator fun get(x: Int, y: Int): Node {
        return map.get(x, y)
    }

    fun isInsideMap(x: Int, y: Int): Boolean {
        return map.isInsideMap(x, y)
    }

    /**
     * The order matters. fill clears stale entities, entities are painted next, and terrain is
     * painted over them last, so listed terrain wins in shared cells.
     */
    fun projectWorld() {
        map.fill(EMPTY)
        projectEntities()
        projectBlocks()
    }
}
