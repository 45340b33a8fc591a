/*
 * Each apply call puts a closure over its vector on a concurrent queue. applyForces, run on a
 * physics tick, drains the queue by running every closure against that tick's PhysShip, so each
 * push lands on a single tick. getShipDataHolder returns a ship's holder and creates and attaches
 * one on the first call.
 */
package net.nortano.hexxyskies.ship

import org.joml.Vector3dc
import org.valkyrienskies.core.api.ships.*
import java.util.concurrent.ConcurrentLinkedQueue

/** Keeps what spells give on the server thread until the physics thread's next tick applies it once. */
class ShipDataHolder : ShipForcesInducer {
    private val pending = ConcurrentLinkedQueue<(PhysShip) -> Unit>()

    fun applyInvariantForce(force: Vector3dc) { pending += { it.applyInvariantForce(force) } }
    fun applyRotDependentForce(force: Vector3dc) { pending += { it.applyRotDependentForce(force) } }
    fun applyInvariantTorque(torque: Vector3dc) { pending += { it.applyInvariantTorque(torque) } }
    fun applyRotDependentTorque(torque: Vector3dc) { pending += { it.applyRotDependentTorque(torque) } }

    override fun applyForces(physShip: PhysShip) {
        // poll gives null once the queue is empty, and that ends the drain.
        while (true) (pending.poll() ?: return)(physShip)
    }
}

fun ServerShip.getShipDataHolder() = getAttachment(ShipDataHolder::class.java)
    ?: ShipDataHolder().also { saveAttachment(ShipDataHolder::class.java, it) }
