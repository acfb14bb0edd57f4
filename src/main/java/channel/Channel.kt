/*
 * Method-call and event-stream interfaces. A handler answers a MethodInvocation through
 * CallResult, either with a value or with a code, a message and details. A StreamListener is told
 * when a listener attaches with an EventOutput and when it cancels.
 */
package channel

interface CallHandler {
    fun onMethodCall(call: MethodInvocation, result: CallResult)
}

interface CallResult {
    fun success(result: Any?)
    fun error(code: String, message: String?, details: Any?)
}

interface EventOutput

class MethodInvocation

interface StreamListener {
    fun onListen(arguments: Any?, events: EventOutput?)
    fun onCancel(arguments: Any?)
}
