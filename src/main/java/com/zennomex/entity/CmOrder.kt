/*
 * Holds the full client-side state of one order as mutable constructor properties, from its status
 * and payment through addresses, destinations, timing and display texts. Derived getters turn
 * stored second-based timestamps into milliseconds and assemble destination coordinates and route
 * places anew on each access. copy, equals, hashCode and toString are written by hand over the
 * constructor properties in the same order, much as a data class would generate them.
 * writeToParcel and CREATOR share a positional binary layout, so any constructor property that is
 * added, removed or reordered must be changed in all of these together, at the same position.
 */
package com.zennomex.entity

import android.os.Parcel
import android.os.Parcelable
import com.zennomex.api.entities.Destination
import com.zennomex.api.entities.OrderStatusAdditionalField
import com.zennomex.api.entities.PaymentInfo
import com.zennomex.api.entities.PaymentType
import com.zennomex.api.entities.WaitType
import com.zennomex.api.entities.fiscalreceipt.FiscalReceiptUrl
import com.zennomex.domain.entity.PlaceObject
import com.zennomex.domain.entity.TariffOptionValue
import com.zennomex.map.LatLng
import com.zennomex.util.MapHelper
import com.zennomex.util2.AddressMapper
import java.util.ArrayList
import java.util.Date
import java.util.EnumSet

/**
 * Implements OrderPaymentState by overriding status, payment and canSwitchToCashPayment.
 * Collection properties default to a fresh empty ArrayList or an empty EnumSet, so callers can add
 * to them without null checks. Nullable scalars default to null, which the parcel layout records
 * with a presence flag.
 */
class CmOrder constructor(
  val orderId: String,
  override var status: OrderStatus,
  override var payment: PaymentInfo? = null,
  var orderDate: Date? = null,
  var tariffGroupId: Int? = null,
  var tariffOptions: ArrayList<TariffOptionValue> = ArrayList(),
  var tariffName: String? = null,
  var tariffInfoLink: String? = null,
  var pickUpAddress: PlaceObject? = null,
  var dropOffAddress: PlaceObject? = null,
  var orderComment: String? = null,
  var price: Int? = null,
  var bonus: Double? = null,
  var tripTime: Int = 0,
  var rating: Int = 0,
  var hurry: Boolean = true,
  var feedback: String? = null,
  var driverId: String? = null,
  var fiscalReceiptUrls: ArrayList<FiscalReceiptUrl> = ArrayList(),
  var destinations: ArrayList<Destination> = ArrayList(),
  var tripLength: String? = null,
  var title: String? = null,
  var subTitle: String? = null,
  var preSubTitle: String? = null,
  var additionalFields: ArrayList<OrderStatusAdditionalField> = ArrayList(),
  var canPay: Boolean = true,
  var cameOut: Boolean = false,
  var etaTime: Int? = null,
  var carClassRelation: Int? = null,
  var paid: Int? = null,
  var holdSum: Int? = null,
  var changePaymentMethodForbidden: Boolean = false,
  var startStatusTimeSeconds: Long? = null,
  var waitType: WaitType? = null,
  var waitDuration: Int? = null,
  var waitPrice: Int? = null,
  var isFixedPrice: Boolean? = null,
  var isNeedShowFollowMe: Boolean = false,
  var isNeedShowCallDriver: Boolean = false,
  var isDonationEnabled: Boolean = false,
  var chatId: String? = null,
  var idOrderLabel: String? = null,
  var orderedTime: Long? = null,
  var assignedTime: Long? = null,
  var collectAddressTime: Long? = null,
  var onWayTime: Long? = null,
  var insuranceCompany: String? = null,
  var updatableOptions: EnumSet<ActionType> = EnumSet.noneOf(ActionType::class.java),
  var carpoolStateTimestamp: Long? = null,
  var findingDriverProgressBarData: FindingDriverProgressBarData? = null,
  lastSuccessPayment: PaymentInfo? = null
) : Parcelable, OrderPaymentState {

  // Declared in the class body, so it is not a copy parameter and is ignored by equals, hashCode
  // and toString. It is also not written to the parcel, so a copied or unparcelled order has it
  // back at null.
  var cancelReasonId: Int? = null

  // Multiplies the stored value by 1000 and keeps null as null, e.g. 1700 becomes 1700000. The !!
  // is needed because onWayTime is a mutable property, so the null check does not smart-cast it.
  val onWayTimeMillis: Long?
    get() = if (onWayTime != null) onWayTime!! * 1000 else null

  // The constructor parameter only seeds this body property. Unlike the other body properties, it
  // is still passed through copy, compared in equals, hashed and written last in the parcel.
  var lastSuccessPayment: PaymentInfo? = lastSuccessPayment

  // True only when payment is present and its type is CASH. A null payment makes the comparison
  // null == CASH, which is false. This reads payment, not the separate paymentType property
  // declared below.
  override val canSwitchToCashPayment: Boolean
    get() = payment?.paymentType == PaymentType.CASH

  // Same conversion as onWayTimeMillis: the stored value times 1000, or null when assignedTime is
  // unset.
  val assignedTimeMillis: Long? get() {
    return if (assignedTime != null) assignedTime!! * 1000 else null
  }

  // The stored value times 1000, or null when unset; e.g. 60 becomes 60000.
  val collectAddressTimeMillis: Long? get() {
    return if (collectAddressTime != null) collectAddressTime!! * 1000 else null
  }

  // The stored value times 1000, or null when orderedTime is unset.
  val orderedTimeMillis: Long? get() {
    return if (orderedTime != null) orderedTime!! * 1000 else null
  }

  // Returns the ids of completed destinations in list order. Example: destinations (id "a",
  // completed), (id null, completed) and (id "c", not completed) give ["a"]. takeIf yields null
  // for incomplete ones, and mapNotNull drops every null.
  val completedDestinationIds get() = if (destinations.isNullOrEmpty()) emptyList() else
    destinations.mapNotNull {
      it.destinationId?.takeIf { _ ->
        it.isCompleted
      }
    }

  // Builds a new list on each call, in destination order. A destination is skipped when its
  // address is null or when MapHelper.areBothNotEmpty rejects its latitude and longitude strings,
  // so the result can be shorter than destinations.
  fun getDestinationLatLngs(): List<LatLng> = mutableListOf<LatLng>().apply {
    for (destination in destinations) {
      val address = destination.address
      if (address != null && MapHelper.areBothNotEmpty(address.latitude, address.longitude)) {
        add(LatLng.fromStrings(address.latitude, address.longitude))
      }
    }
  }

  // Recomputed on each access. It holds every destination that AddressMapper.fromDestination maps
  // to a non-null place, with the drop-off address appended last when set. The pick-up address is
  // not part of this list.
  val routePlaces: List<PlaceObject> get() = mutableListOf<PlaceObject>().apply {
    for (destination in destinations) {
      // A destination the mapper cannot convert is left out rather than added as null.
      AddressMapper.fromDestination(destination)?.let {
        add(it)
      }
    }

    // Appending after the loop keeps the drop-off address as the final route place.
    dropOffAddress?.let {
      add(it)
    }
  }

  // Like cancelReasonId, this property and the next two live outside the constructor. copy,
  // equals, hashCode, toString and parceling all leave them out.
  var usesCashback: Boolean? = null

  var bonusPoints: Int? = null

  // This is separate from payment?.paymentType, and canSwitchToCashPayment does not read it.
  var paymentType: PaymentType? = null

  // Each parameter defaults to the current value, so copy(status = x) changes only status. The
  // copy is shallow: the ArrayLists and the EnumSet are the same instances as in this order, so
  // adding to tariffOptions on the copy also changes the original. In the result, body properties
  // other than lastSuccessPayment start at null.
  fun copy(
    orderId: String = this.orderId,
    status: OrderStatus = this.status,
    payment: PaymentInfo? = this.payment,
    orderDate: Date? = this.orderDate,
    tariffGroupId: Int? = this.tariffGroupId,
    tariffOptions: ArrayList<TariffOptionValue> = this.tariffOptions,
    tariffName: String? = this.tariffName,
    tariffInfoLink: String? = this.tariffInfoLink,
    pickUpAddress: PlaceObject? = this.pickUpAddress,
    dropOffAddress: PlaceObject? = this.dropOffAddress,
    orderComment: String? = this.orderComment,
    price: Int? = this.price,
    bonus: Double? = this.bonus,
    tripTime: Int = this.tripTime,
    rating: Int = this.rating,
    hurry: Boolean = this.hurry,
    feedback: String? = this.feedback,
    driverId: String? = this.driverId,
    fiscalReceiptUrls: ArrayList<FiscalReceiptUrl> = this.fiscalReceiptUrls,
    destinations: ArrayList<Destination> = this.destinations,
    tripLength: String? = this.tripLength,
    title: String? = this.title,
    subTitle: String? = this.subTitle,
    preSubTitle: String? = this.preSubTitle,
    additionalFields: ArrayList<OrderStatusAdditionalField> = this.additionalFields,
    canPay: Boolean = this.canPay,
    cameOut: Boolean = this.cameOut,
    etaTime: Int? = this.etaTime,
    carClassRelation: Int? = this.carClassRelation,
    paid: Int? = this.paid,
    holdSum: Int? = this.holdSum,
    changePaymentMethodForbidden: Boolean = this.changePaymentMethodForbidden,
    startStatusTimeSeconds: Long? = this.startStatusTimeSeconds,
    waitType: WaitType? = this.waitType,
    waitDuration: Int? = this.waitDuration,
    waitPrice: Int? = this.waitPrice,
    isFixedPrice: Boolean? = this.isFixedPrice,
    isNeedShowFollowMe: Boolean = this.isNeedShowFollowMe,
    isNeedShowCallDriver: Boolean = this.isNeedShowCallDriver,
    isDonationEnabled: Boolean = this.isDonationEnabled,
    chatId: String? = this.chatId,
    idOrderLabel: String? = this.idOrderLabel,
    orderedTime: Long? = this.orderedTime,
    assignedTime: Long? = this.assignedTime,
    collectAddressTime: Long? = this.collectAddressTime,
    onWayTime: Long? = this.onWayTime,
    insuranceCompany: String? = this.insuranceCompany,
    updatableOptions: EnumSet<ActionType> = this.updatableOptions,
    carpoolStateTimestamp: Long? = this.carpoolStateTimestamp,
    findingDriverProgressBarData: FindingDriverProgressBarData? = this.findingDriverProgressBarData,
    lastSuccessPayment: PaymentInfo? = this.lastSuccessPayment
  ): CmOrder {
    // Arguments are positional and must follow the constructor's parameter order exactly. A swap
    // between two parameters of the same type, such as two Int? fields, would still compile.
    return CmOrder(orderId, status, payment, orderDate, tariffGroupId, tariffOptions, tariffName, tariffInfoLink,
      pickUpAddress, dropOffAddress, orderComment, price, bonus, tripTime, rating, hurry, feedback, driverId,
      fiscalReceiptUrls, destinations, tripLength, title, subTitle, preSubTitle, additionalFields, canPay,
      cameOut, etaTime, carClassRelation, paid, holdSum, changePaymentMethodForbidden, startStatusTimeSeconds,
      waitType, waitDuration, waitPrice, isFixedPrice, isNeedShowFollowMe, isNeedShowCallDriver, isDonationEnabled,
      chatId, idOrderLabel, orderedTime, assignedTime, collectAddressTime, onWayTime, insuranceCompany,
      updatableOptions, carpoolStateTimestamp, findingDriverProgressBarData, lastSuccessPayment)
  }

  // Returns 0, meaning the parcel carries no special objects such as file descriptors.
  override fun describeContents(): Int {
    return 0
  }

  // Compares every constructor property, with lists and the EnumSet compared by content. A check
  // for the same instance comes first as a shortcut. Body-only properties other than
  // lastSuccessPayment take no part, so two orders that differ only in cancelReasonId are equal.
  override fun equals(other: Any?): Boolean {
    return if (this === other) true else other is CmOrder
      && orderId == other.orderId
      && status == other.status
      && payment == other.payment
      && orderDate == other.orderDate
      && tariffGroupId == other.tariffGroupId
      && tariffOptions == other.tariffOptions
      && tariffName == other.tariffName
      && tariffInfoLink == other.tariffInfoLink
      && pickUpAddress == other.pickUpAddress
      && dropOffAddress == other.dropOffAddress
      && orderComment == other.orderComment
      && price == other.price
      && bonus == other.bonus
      && tripTime == other.tripTime
      && rating == other.rating
      && hurry == other.hurry
      && feedback == other.feedback
      && driverId == other.driverId
      && fiscalReceiptUrls == other.fiscalReceiptUrls
      && destinations == other.destinations
      && tripLength == other.tripLength
      && title == other.title
      && subTitle == other.subTitle
      && preSubTitle == other.preSubTitle
      && additionalFields == other.additionalFields
      && canPay == other.canPay
      && cameOut == other.cameOut
      && etaTime == other.etaTime
      && carClassRelation == other.carClassRelation
      && paid == other.paid
      && holdSum == other.holdSum
      && changePaymentMethodForbidden == other.changePaymentMethodForbidden
      && startStatusTimeSeconds == other.startStatusTimeSeconds
      && waitType == other.waitType
      && waitDuration == other.waitDuration
      && waitPrice == other.waitPrice
      && isFixedPrice == other.isFixedPrice
      && isNeedShowFollowMe == other.isNeedShowFollowMe
      && isNeedShowCallDriver == other.isNeedShowCallDriver
      && isDonationEnabled == other.isDonationEnabled
      && chatId == other.chatId
      && idOrderLabel == other.idOrderLabel
      && orderedTime == other.orderedTime
      && assignedTime == other.assignedTime
      && collectAddressTime == other.collectAddressTime
      && onWayTime == other.onWayTime
      && insuranceCompany == other.insuranceCompany
      && updatableOptions == other.updatableOptions
      && carpoolStateTimestamp == other.carpoolStateTimestamp
      && findingDriverProgressBarData == other.findingDriverProgressBarData
      && lastSuccessPayment == other.lastSuccessPayment
  }

  // Folds the same properties as equals, in the same order, with the multiply-by-31 pattern, so
  // equal orders get equal hashes.
  override fun hashCode(): Int {
    var result = orderId.hashCode()
    result = 31 * result + status.hashCode()
    // A null value contributes 0, as every unset nullable field below does.
    result = 31 * result + (payment?.hashCode() ?: 0)
    result = 31 * result + (orderDate?.hashCode() ?: 0)
    result = 31 * result + (tariffGroupId?.hashCode() ?: 0)
    result = 31 * result + tariffOptions.hashCode()
    result = 31 * result + (tariffName?.hashCode() ?: 0)
    result = 31 * result + (tariffInfoLink?.hashCode() ?: 0)
    result = 31 * result + (pickUpAddress?.hashCode() ?: 0)
    result = 31 * result + (dropOffAddress?.hashCode() ?: 0)
    result = 31 * result + (orderComment?.hashCode() ?: 0)
    result = 31 * result + (price?.hashCode() ?: 0)
    result = 31 * result + (bonus?.hashCode() ?: 0)
    // tripTime and rating are non-null Ints, so their value is added directly.
    result = 31 * result + tripTime
    result = 31 * result + rating
    // Booleans fold in as 1 or 0.
    result = 31 * result + (if (hurry) 1 else 0)
    result = 31 * result + (feedback?.hashCode() ?: 0)
    result = 31 * result + (driverId?.hashCode() ?: 0)
    result = 31 * result + fiscalReceiptUrls.hashCode()
    result = 31 * result + destinations.hashCode()
    result = 31 * result + (tripLength?.hashCode() ?: 0)
    result = 31 * result + (title?.hashCode() ?: 0)
    result = 31 * result + (subTitle?.hashCode() ?: 0)
    result = 31 * result + (preSubTitle?.hashCode() ?: 0)
    result = 31 * result + additionalFields.hashCode()
    result = 31 * result + (if (canPay) 1 else 0)
    result = 31 * result + (if (cameOut) 1 else 0)
    result = 31 * result + (etaTime?.hashCode() ?: 0)
    result = 31 * result + (carClassRelation?.hashCode() ?: 0)
    result = 31 * result + (paid?.hashCode() ?: 0)
    result = 31 * result + (holdSum?.hashCode() ?: 0)
    result = 31 * result + (if (changePaymentMethodForbidden) 1 else 0)
    result = 31 * result + (startStatusTimeSeconds?.hashCode() ?: 0)
    result = 31 * result + (waitType?.hashCode() ?: 0)
    result = 31 * result + (waitDuration?.hashCode() ?: 0)
    result = 31 * result + (waitPrice?.hashCode() ?: 0)
    result = 31 * result + (isFixedPrice?.hashCode() ?: 0)
    result = 31 * result + (if (isNeedShowFollowMe) 1 else 0)
    result = 31 * result + (if (isNeedShowCallDriver) 1 else 0)
    result = 31 * result + (if (isDonationEnabled) 1 else 0)
    result = 31 * result + (chatId?.hashCode() ?: 0)
    result = 31 * result + (idOrderLabel?.hashCode() ?: 0)
    result = 31 * result + (orderedTime?.hashCode() ?: 0)
    result = 31 * result + (assignedTime?.hashCode() ?: 0)
    result = 31 * result + (collectAddressTime?.hashCode() ?: 0)
    result = 31 * result + (onWayTime?.hashCode() ?: 0)
    result = 31 * result + (insuranceCompany?.hashCode() ?: 0)
    result = 31 * result + updatableOptions.hashCode()
    result = 31 * result + (carpoolStateTimestamp?.hashCode() ?: 0)
    result = 31 * result + (findingDriverProgressBarData?.hashCode() ?: 0)
    result = 31 * result + (lastSuccessPayment?.hashCode() ?: 0)
    return result
  }

  // Shows each constructor property as name=value, so the string forms of collections and nested
  // objects appear inline. Body-only properties other than lastSuccessPayment are not shown.
  override fun toString(): String {
    return "CmOrder(orderId=$orderId, status=$status, payment=$payment, orderDate=$orderDate, " +
      "tariffGroupId=$tariffGroupId, tariffOptions=$tariffOptions, tariffName=$tariffName, " +
      "tariffInfoLink=$tariffInfoLink, pickUpAddress=$pickUpAddress, dropOffAddress=$dropOffAddress, " +
      "orderComment=$orderComment, price=$price, bonus=$bonus, tripTime=$tripTime, rating=$rating, " +
      "hurry=$hurry, feedback=$feedback, driverId=$driverId, fiscalReceiptUrls=$fiscalReceiptUrls, " +
      "destinations=$destinations, tripLength=$tripLength, title=$title, subTitle=$subTitle, " +
      "preSubTitle=$preSubTitle, additionalFields=$additionalFields, canPay=$canPay, " +
      "cameOut=$cameOut, etaTime=$etaTime, carClassRelation=$carClassRelation, paid=$paid, " +
      "holdSum=$holdSum, changePaymentMethodForbidden=$changePaymentMethodForbidden, " +
      "startStatusTimeSeconds=$startStatusTimeSeconds, waitType=$waitType, waitDuration=$waitDuration, " +
      "waitPrice=$waitPrice, isFixedPrice=$isFixedPrice, isNeedShowFollowMe=$isNeedShowFollowMe, " +
      "isNeedShowCallDriver=$isNeedShowCallDriver, isDonationEnabled=$isDonationEnabled, " +
      "chatId=$chatId, idOrderLabel=$idOrderLabel, orderedTime=$orderedTime, " +
      "assignedTime=$assignedTime, collectAddressTime=$collectAddressTime, onWayTime=$onWayTime, " +
      "insuranceCompany=$insuranceCompany, updatableOptions=$updatableOptions, " +
      "carpoolStateTimestamp=$carpoolStateTimestamp, findingDriverProgressBarData=$findingDriverProgressBarData, " +
      "lastSuccessPayment=$lastSuccessPayment)"
  }

  // Writes fields in constructor order. Each nullable non-String value is preceded by an Int flag:
  // 1 followed by the value, or just 0, so the reader knows whether a value follows. Strings go
  // through writeString, which also carries null. Lists are written as a size followed by the
  // elements, and Booleans as 1 or 0.
  override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
    writeString(orderId)
    // Enums travel by name. CREATOR restores them with valueOf, which throws
    // IllegalArgumentException if the name matches no current constant.
    writeString(status.name)
    if (payment != null) {
      writeInt(1)
      // The local val shadows the property. The !! is still needed because its inferred type stays
      // PaymentInfo?.
      val payment = payment
      payment!!.writeToParcel(dest, 0)
    } else {
      writeInt(0)
    }
    // writeSerializable accepts null and readSerializable then returns null, so orderDate needs no
    // presence flag.
    writeSerializable(orderDate)
    if (tariffGroupId != null) {
      writeInt(1)
      val tariffGroupId = tariffGroupId
      writeInt(tariffGroupId!!)
    } else {
      writeInt(0)
    }
    // Elements are written with their own writeToParcel and no class name. CREATOR must therefore
    // read back the same count through TariffOptionValue.CREATOR.
    writeInt(tariffOptions.size)
    for (tariffOption in tariffOptions)
      tariffOption.writeToParcel(dest, 0)

    writeString(tariffName)
    writeString(tariffInfoLink)
    if (pickUpAddress != null) {
      writeInt(1)
      val pickUpAddress = pickUpAddress
      pickUpAddress!!.writeToParcel(dest, 0)
    } else {
      writeInt(0)
    }
    if (dropOffAddress != null) {
      writeInt(1)
      val dropOffAddress = dropOffAddress
      dropOffAddress!!.writeToParcel(dest, 0)
    } else {
    writeInt(0)
    }
    writeString(orderComment)
    if (price != null) {
      writeInt(1)
      val price = price
      writeInt(price!!)
    } else {
      writeInt(0)
    }
    if (bonus != null) {
      writeInt(1)
      val bonus = bonus
      writeDouble(bonus!!)
    } else {
      writeInt(0)
    }
    writeInt(tripTime)
    writeInt(rating)
    // Non-null Booleans take a plain Int; only nullable values get the extra flag.
    writeInt((if (hurry) 1 else 0))
    writeString(feedback)
    writeString(driverId)
    writeInt(fiscalReceiptUrls.size)
    for (fiscalReceiptUrl in fiscalReceiptUrls)
      fiscalReceiptUrl.writeToParcel(dest, 0)

    writeInt(destinations.size)
    for (destination in destinations)
      // writeParcelable also records the class name, so CREATOR reads destinations with
      // readParcelable and a class loader, unlike the tariff options above. Each list's write
      // style must stay paired with its read style.
      writeParcelable(destination, flags)

    writeString(tripLength)
    writeString(title)
    writeString(subTitle)
    writeString(preSubTitle)
    writeInt(additionalFields.size)
    for (additionalField in additionalFields)
      writeParcelable(additionalField, flags)

    writeInt((if (canPay) 1 else 0))
    writeInt((if (cameOut) 1 else 0))
    // This field and the Int? fields after it use the same pattern: a flag, then the Int only when
    // the flag is 1.
    if (etaTime != null) {
      writeInt(1)
      val eta = etaTime
      writeInt(eta!!)
    }else{
      writeInt(0)
    }
    if (carClassRelation != null) {
      writeInt(1)
      val classRelation = carClassRelation
      writeInt(classRelation!!)
    } else {
      writeInt(0)
    }
    if (paid != null) {
      writeInt(1)
      val paid2 = paid
      writeInt(paid2!!)
    } else {
      writeInt(0)
    }
    if (holdSum != null) {
      writeInt(1)
      val holdSum2 = holdSum
      writeInt(holdSum2!!)
    } else {
      writeInt(0)
    }
    writeInt((if (changePaymentMethodForbidden) 1 else 0))
    if (startStatusTimeSeconds != null) {
      writeInt(1)
      val startStatusTimeSeconds2 = startStatusTimeSeconds
      writeLong(startStatusTimeSeconds2!!)
    } else {
      writeInt(0)
    }
    if (waitType != null) {
      writeInt(1)
      val waitType2 = waitType
      writeString(waitType2!!.name)
    } else {
      writeInt(0)
    }
    if (waitDuration != null) {
      writeInt(1)
      val waitDuration2 = waitDuration
      writeInt(waitDuration2!!)
    } else {
      writeInt(0)
    }
    if (waitPrice != null) {
      writeInt(1)
      val waitPrice2 = waitPrice
      writeInt(waitPrice2!!)
    } else {
      writeInt(0)
    }
    // Three states are encoded: null writes 0, false writes 1 then 0, and true writes 1 then 1.
    if (isFixedPrice != null) {
      writeInt(1)
      val fixedPrice = isFixedPrice
      writeInt((if (fixedPrice!!) 1 else 0))
    } else {
      writeInt(0)
    }
    writeInt((if (isNeedShowFollowMe) 1 else 0))
    writeInt((if (isNeedShowCallDriver) 1 else 0))
    writeInt((if (isDonationEnabled) 1 else 0))
    writeString(chatId)
    writeString(idOrderLabel)
    if (orderedTime != null) {
      writeInt(1)
      val orderedTime2 = orderedTime
      writeLong(orderedTime2!!)
    } else {
      writeInt(0)
    }
    if (assignedTime != null) {
      writeInt(1)
      val assignedTime2 = assignedTime
      writeLong(assignedTime2!!)
    } else {
      writeInt(0)
    }
    if (collectAddressTime != null) {
      writeInt(1)
      val collectAddressTime2 = collectAddressTime
      writeLong(collectAddressTime2!!)
    } else {
      writeInt(0)
    }
    if (onWayTime != null) {
      writeInt(1)
      val onWayTime2 = onWayTime
      writeLong(onWayTime2!!)
    } else writeInt(0)
    writeString(insuranceCompany)
    // The EnumSet is written as a Serializable with no flag and is cast back on read.
    writeSerializable(updatableOptions)

    if (carpoolStateTimestamp != null) {
      writeInt(1)
      val timestamp = carpoolStateTimestamp
      writeLong(timestamp!!)
    } else writeInt(0)
    if (findingDriverProgressBarData != null) {
      writeInt(1)
      val progressBarData = findingDriverProgressBarData
      progressBarData!!.writeToParcel(dest, 0)
    } else writeInt(0)
    // Written last, so CREATOR reads it as the final constructor argument.
    if (lastSuccessPayment != null) {
      writeInt(1)
      val successPayment = lastSuccessPayment
      successPayment!!.writeToParcel(dest, 0)
    } else writeInt(0)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<CmOrder> = object : Parcelable.Creator<CmOrder> {
      // Kotlin evaluates arguments left to right, so each read happens in the order writeToParcel
      // wrote it. The argument positions also match the constructor. Each flag read decides
      // whether the value after it is read at all.
      override fun createFromParcel(source: Parcel) = CmOrder(
        source.readString()!!,
        OrderStatus.valueOf(source.readString()!!),
        if (source.readInt() != 0) {
          PaymentInfo.CREATOR.createFromParcel(source) as PaymentInfo
        } else null,
        source.readSerializable() as Date?,
        if (source.readInt() != 0) {
          source.readInt()
        } else null,
        mutableListOf<TariffOptionValue>().apply {
          // The count read first sets the loop range. A count of 0 or less gives an empty range
          // and reads nothing, and 2 reads exactly two options. mutableListOf returns an ArrayList
          // on the JVM, which the cast relies on.
          for (i in (1..source.readInt())) add(TariffOptionValue.CREATOR.createFromParcel(source) as TariffOptionValue)
        } as ArrayList<TariffOptionValue>,
        source.readString(),
        source.readString(),
        if (source.readInt() != 0) {
          PlaceObject.CREATOR.createFromParcel(source) as PlaceObject
        } else null,
        if (source.readInt() != 0) {
          PlaceObject.CREATOR.createFromParcel(source) as PlaceObject
        } else null,
        source.readString(),
        if (source.readInt() != 0) {
          source.readInt()
        } else null,
        if (source.readInt() != 0) {
          source.readDouble()
        } else null,
        source.readInt(),
        source.readInt(),
        source.readInt() != 0,
        source.readString(),
        source.readString(),
        mutableListOf<FiscalReceiptUrl>().apply {
          for (i in (1..source.readInt())) add(
            FiscalReceiptUrl.CREATOR.createFromParcel(source) as FiscalReceiptUrl
          )
        } as ArrayList<FiscalReceiptUrl>,
        mutableListOf<Destination>().apply {
          // readParcelable reads the class name that writeParcelable stored and loads that class
          // with this class's loader.
          for (i in (1..source.readInt())) add(
            source.readParcelable<Destination>(CmOrder::class.java.classLoader) as Destination
          )
        } as ArrayList<Destination>,
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        mutableListOf<OrderStatusAdditionalField>().apply {
          for (i in (1..source.readInt())) add(
            source.readParcelable<OrderStatusAdditionalField>(CmOrder::class.java.classLoader)
              as OrderStatusAdditionalField
          )
        } as ArrayList<OrderStatusAdditionalField>,
        source.readInt() != 0,
        source.readInt() != 0,
        if (source.readInt() != 0) {
          source.readInt()
        } else null,
        if(source.readInt() != 0 ){
          source.readInt()
        }else null,
        if (source.readInt() != 0) {
          source.readInt()
        } else null,
        if (source.readInt() != 0) {
          source.readInt()
        } else null,
        source.readInt() != 0,
        if (source.readInt() != 0) {
          source.readLong()
        } else null,
        if (source.readInt() != 0) {
          // valueOf throws if the stored name matches no WaitType constant.
          WaitType.valueOf(source.readString()!!)
        } else null,
        if (source.readInt() != 0) {
          source.readInt()
        } else null,
        if (source.readInt() != 0) {
          source.readInt()
        } else null,
        if (source.readInt() != 0) {
          // The inner read turns a nonzero value into true and zero into false.
          source.readInt() != 0
        } else null,
        source.readInt() != 0,
        source.readInt() != 0,
        source.readInt() != 0,
        source.readString(),
        source.readString(),
        if (source.readInt() != 0) {
          source.readLong()
        } else null,
        if (source.readInt() != 0) {
          source.readLong()
        } else null,
        if (source.readInt() != 0) {
          source.readLong()
        } else null,
        if (source.readInt() != 0) {
          source.readLong()
        } else null,
        source.readString(),
        source.readSerializable() as EnumSet<ActionType>,
        if (source.readInt() != 0) {
          source.readLong()
        } else null,
        if (source.readInt() != 0) {
          FindingDriverProgressBarData.CREATOR.createFromParcel(source) as FindingDriverProgressBarData
        } else null,
        if (source.readInt() != 0) {
          PaymentInfo.CREATOR.createFromParcel(source) as PaymentInfo
        } else null
      )

      // Returns an array of the requested size with every slot null.
      override fun newArray(size: Int) = arrayOfNulls<CmOrder>(size)
    }
  }
}
