/*
 * Keeps a clicker's phase in a state machine and reports its transitions to an optional listener.
 * Callers pass selection states to dispatchEvent. The bindings below choose the next phase and a
 * side effect, and the observer turns that side effect into one listener callback that receives
 * this presenter. The state getter reads the machine's current phase. Both public members first
 * ask PatchProxy whether they should return early.
 */
package com.edu.classroom.vote.ui.clicker

import com.edu.classroom.vote.ui.statemachine.StateMachine
import com.meituan.robust.PatchProxy

class ClickerPresenter(val clickerView: com.edu.classroom.vote.ui.clicker.ClickerView, val listener: com.edu.classroom.vote.ui.clicker.ClickerListener?) {
    companion object {
        /**
         * JvmField makes this a plain static field on the class. It starts as null and is passed
         * to every PatchProxy.proxy call in this class.
         */
        @kotlin.jvm.JvmField var patchRedirect: com.meituan.robust.ChangeQuickRedirect? = null
    }
    fun dispatchEvent(event: com.edu.classroom.vote.ui.clicker.ClickerSelectionState) {
        // When PatchProxy reports the call as supported, the method returns before the event
        // reaches the state machine.
        if (com.meituan.robust.PatchProxy.proxy(arrayOf<Any>(event), this, com.edu.classroom.vote.ui.clicker.ClickerPresenter.Companion.patchRedirect, false, 13062).isSupported) {
            return
        }
        stateMachine.dispatch(event)
    }

    /**
     * The machine is built during construction, so both public members always find it ready. The
     * type arguments are, in order, the phase, the event and the side effect.
     */
    private val stateMachine = StateMachine.Companion.build<com.edu.classroom.vote.ui.clicker.ClickerPhase, com.edu.classroom.vote.ui.clicker.ClickerSelectionState, com.edu.classroom.vote.ui.clicker.ClickerActivation> {
        // Every presenter starts in Idle.
        initial(com.edu.classroom.vote.ui.clicker.ClickerPhase.Idle)
        bind<com.edu.classroom.vote.ui.clicker.ClickerPhase.Idle>() {
            on<com.edu.classroom.vote.ui.clicker.ClickerSelectionState.Cleared> {
                // For example, Cleared in Idle moves to Ready with the side effect Pressed, and
                // the observer below turns Pressed into onReleased.
                transitionTo(this, com.edu.classroom.vote.ui.clicker.ClickerPhase.Ready, com.edu.classroom.vote.ui.clicker.ClickerActivation.Pressed)
            }
            on<com.edu.classroom.vote.ui.clicker.ClickerSelectionState.Disabled> {
                transitionTo(this, com.edu.classroom.vote.ui.clicker.ClickerPhase.Running, com.edu.classroom.vote.ui.clicker.ClickerActivation.Released)
            }
            on<com.edu.classroom.vote.ui.clicker.ClickerSelectionState.Locked> {
                transitionTo(this, com.edu.classroom.vote.ui.clicker.ClickerPhase.Finished, com.edu.classroom.vote.ui.clicker.ClickerActivation.Hovered)
            }
            on<com.edu.classroom.vote.ui.clicker.ClickerSelectionState.Active> {
                // Active leads to Idle with Inactive from every phase bound here, Idle itself
                // included.
                transitionTo(this, com.edu.classroom.vote.ui.clicker.ClickerPhase.Idle, com.edu.classroom.vote.ui.clicker.ClickerActivation.Inactive)
            }
        }
        bind<ClickerPhase.Ready>() {
            on<com.edu.classroom.vote.ui.clicker.ClickerSelectionState.Locked> {
                transitionTo(this, com.edu.classroom.vote.ui.clicker.ClickerPhase.Finished, com.edu.classroom.vote.ui.clicker.ClickerActivation.Hovered)
            }
            on<com.edu.classroom.vote.ui.clicker.ClickerSelectionState.Disabled> {
                transitionTo(this, com.edu.classroom.vote.ui.clicker.ClickerPhase.Running, com.edu.classroom.vote.ui.clicker.ClickerActivation.Released)
            }
            on<com.edu.classroom.vote.ui.clicker.ClickerSelectionState.Active> {
                transitionTo(this, com.edu.classroom.vote.ui.clicker.ClickerPhase.Idle, com.edu.classroom.vote.ui.clicker.ClickerActivation.Inactive)
            }
        }
        // Running and Finished bind only Active, so Active is the one event that takes them back
        // to Idle.
        bind<com.edu.classroom.vote.ui.clicker.ClickerPhase.Running>() {
            on<com.edu.classroom.vote.ui.clicker.ClickerSelectionState.Active> {
                transitionTo(this, com.edu.classroom.vote.ui.clicker.ClickerPhase.Idle, com.edu.classroom.vote.ui.clicker.ClickerActivation.Inactive)
            }
        }
        bind<com.edu.classroom.vote.ui.clicker.ClickerPhase.Finished>() {
            on<com.edu.classroom.vote.ui.clicker.ClickerSelectionState.Active> {
                transitionTo(this, com.edu.classroom.vote.ui.clicker.ClickerPhase.Idle, com.edu.classroom.vote.ui.clicker.ClickerActivation.Inactive)
            }
        }
        // Forwards the side effect of every valid transition to the listener.
        observe {
            (it as? StateMachine.StateValue.ActiveValue<*, *, *>)?.let {
                // Only ActiveValue emissions get this far. If the side effect is null or not one
                // of the four listed values, the else branch runs and no callback fires.
                when(it.value as com.edu.classroom.vote.ui.clicker.ClickerActivation?){
                    com.edu.classroom.vote.ui.clicker.ClickerActivation.Inactive -> listener?.onPressed(this@ClickerPresenter)
                    com.edu.classroom.vote.ui.clicker.ClickerActivation.Pressed -> listener?.onReleased(this@ClickerPresenter)
                    com.edu.classroom.vote.ui.clicker.ClickerActivation.Released -> listener?.onCancelled(this@ClickerPresenter)
                    com.edu.classroom.vote.ui.clicker.ClickerActivation.Hovered -> listener?.onCleared(this@ClickerPresenter)
                    else -> {}
                }
            }
        }
    }
    val state: ClickerPhase
        get() {
            // Unlike dispatchEvent, this getter returns the patch result when the patch is
            // supported. That result must be a ClickerPhase, or the cast on the next return
            // throws.
            val Patch = PatchProxy.proxy(arrayOf<Any>(), this, com.edu.classroom.vote.ui.clicker.ClickerPresenter.Companion.patchRedirect, false, 13063)
            if (Patch.isSupported) {
                return Patch.result as ClickerPhase
            }
            // Without a supported patch, the phase comes straight from the machine.
            return stateMachine.currentState()
        }
}
