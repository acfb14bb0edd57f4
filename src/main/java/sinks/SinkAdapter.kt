/*
 * An EventOutput with no members; StreamPlugin stores one while a stream is listened to.
 */
package sinks

import channel.EventOutput

class SinkAdapter : EventOutput
