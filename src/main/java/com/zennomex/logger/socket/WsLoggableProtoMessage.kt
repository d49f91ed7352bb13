/*
 * Builds a readable text form of a protobuf Message for logs. describe reads the message type,
 * decodes the raw body bytes with the parser of the matching typed message, and puts that
 * message's text form into a braced string next to the type and number. Nothing is cached, so each
 * call parses the body again.
 */
package com.zennomex.logger.socket

import main.MessageOuterClass.Message
import main.MessageOuterClass.MessageAreaDriversLocation
import main.MessageOuterClass.MessageDriverSearchAreaParams
import main.MessageOuterClass.MessageDriverStatus
import main.MessageOuterClass.MessageLocation
import main.MessageOuterClass.MessageOrderDriverLocation
import main.MessageOuterClass.MessageOrderDriverLocationParams
import main.MessageOuterClass.MessageOrderDriverLocationUnknown
import main.MessageOuterClass.MessageOrderRiderLocation
import main.MessageOuterClass.MessageOrderRiderLocationParams
import main.MessageOuterClass.MessageOrderRiderLocationUnknown
import main.MessageOuterClass.MessageResponse
import main.MessageType

data class WsLoggableProtoMessage(private val message: Message) {

    fun describe(): String {
        // parseFrom throws if the bytes do not fit the chosen type, and describe does not catch
        // it. Any type not listed falls to an empty body, giving for example
        // {type=X,number=5,body=}.
        val body = when (message.type) {
            MessageType.RESPONSE -> MessageResponse.parseFrom(message.body)
            MessageType.LOCATION -> MessageLocation.parseFrom(message.body)
            MessageType.DRIVER_SEARCH_AREA_PARAMS -> MessageDriverSearchAreaParams.parseFrom(message.body)
            MessageType.ORDER_DRIVER_LOCAION_PARAMS -> MessageOrderDriverLocationParams.parseFrom(message.body)
            MessageType.AREA_DRIVERS_LOCATION -> MessageAreaDriversLocation.parseFrom(message.body)
            MessageType.ORDER_DRIVER_LOCATION -> MessageOrderDriverLocation.parseFrom(message.body)
            MessageType.DRIVER_STATUS -> MessageDriverStatus.parseFrom(message.body)
            MessageType.ORDER_RIDER_LOCATION_PARAMS -> MessageOrderRiderLocationParams.parseFrom(message.body)
            MessageType.ORDER_RIDER_LOCATION -> MessageOrderRiderLocation.parseFrom(message.body)
            MessageType.ORDER_DRIVER_LOCATION_UNKNOWN -> MessageOrderDriverLocationUnknown.parseFrom(message.body)
            MessageType.ORDER_RIDER_LOCATION_UNKNOWN -> MessageOrderRiderLocationUnknown.parseFrom(message.body)
            else -> ""
        }
        // The parsed body is interpolated through its toString, so its fields appear in protobuf
        // text form inside the braces.
        return "{type=${message.type},number=${message.number},body=$body}"
    }

}
