// Stand-in for Valkyrien Skies' ship API.
package org.valkyrienskies.core.api.ships

import net.minecraft.class_2338
import org.joml.*
import org.valkyrienskies.core.impl.game.ships.*

interface ServerShip {
    val id: Long
    val slug: String?
    val transform: ShipTransformImpl
    val shipToWorld: Matrix4dc get() = transform.shipToWorld
    val chunkClaim: ChunkClaim
    val inertiaData: ShipInertiaData?
    fun <T> getAttachment(c: Class<T>): T?
    fun <T> saveAttachment(c: Class<T>, value: T)
}

class ShipInertiaData(val mass: Double, val centerOfMassInShip: Vector3dc)

class ChunkClaim(val xIndex: Int, val zIndex: Int) {
    fun contains(pos: class_2338) = pos.method_10263().floorDiv(4096) == xIndex && pos.method_10260().floorDiv(4096) == zIndex
    fun getCenterBlockCoordinates(y: IntRange): Vector3ic = Vector3i(xIndex * 4096 + 2048, (y.first + y.last) / 2, zIndex * 4096 + 2048)
}

class ServerShipWorld(private val yRange: IntRange) {
    val allShips = mutableListOf<ShipDataCommon>()

    /** A new empty ship whose claim's center stands at pos in the world. */
    fun createNewShipAtBlock(pos: Vector3ic, createShipObjectImmediately: Boolean, scaling: Double, dimensionId: String): ServerShip {
        // Creating a ship here ignores dimensionId and createShipObjectImmediately; Valkyrien
        // Skies uses the dimension given.
        val claim = ChunkClaim(1000 + allShips.size, 1000)
        val inShip = Vector3d(claim.getCenterBlockCoordinates(yRange)).add(0.5, 0.5, 0.5)
        val transform = ShipTransformImpl(Vector3d(pos).add(0.5, 0.5, 0.5), inShip, Quaterniond(), Vector3d(scaling))
        return ShipDataCommon(allShips.size.toLong(), "ship-${allShips.size}", transform, claim).also { allShips += it }
    }
}

/**
 * These only add into force and torque; Valkyrien Skies passes them to its physics engine.
 */
class PhysShip(private val rotation: Quaterniondc) {
    val force = Vector3d()
    val torque = Vector3d()
    fun applyInvariantForce(f: Vector3dc) { force.add(f) }
    fun applyInvariantTorque(t: Vector3dc) { torque.add(t) }
    fun applyRotDependentForce(f: Vector3dc) { force.add(rotation.transform(f, Vector3d())) }
    fun applyRotDependentTorque(t: Vector3dc) { torque.add(rotation.transform(t, Vector3d())) }
}

interface ShipForcesInducer {
    fun applyForces(physShip: PhysShip)
}
