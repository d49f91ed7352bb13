package main;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class MessageOuterClass$MessageLocation extends GeneratedMessageLite<MessageOuterClass$MessageLocation, MessageOuterClass$MessageLocation.MessageLocationBuilder>
    implements MessageLiteOrBuilder {
   public static final int LOCATION_FIELD_NUMBER = 1;
   private Location location_;

   public static final int SPEED_FIELD_NUMBER = 2;
   private int speed_;
   public static final int DIRECTION_FIELD_NUMBER = 3;
   private double direction_;
   public static final int QUALITY_INFO_FIELD_NUMBER = 4;
   private QualityInfo qualityInfo_;
   public static final int ORDER_ID_FIELD_NUMBER = 5;
   private String orderId_ = "";
   public static final int IS_BUSY_FIELD_NUMBER = 6;
   private boolean isBusy_;
   public static final int ATTRIBUTES_FIELD_NUMBER = 7;
   private Attributes attributes_;
   private static final main.MessageOuterClass$MessageLocation DEFAULT_INSTANCE = new main.MessageOuterClass$MessageLocation();
   private static volatile Parser<main.MessageOuterClass$MessageLocation> PARSER;

   private MessageOuterClass$MessageLocation() {
   }

   public boolean hasLocation() {
      return this.location_ != null;
   }

   public main.MessageOuterClass$MessageLocation.Location getLocation() {
      return this.location_ == null ? main.MessageOuterClass$MessageLocation.Location.getDefaultInstance() : this.location_;
   }

   private void setLocation(Location value) {
      value.getClass();
      this.location_ = value;
   }

   private void mergeLocation(Location value) {
      value.getClass();
      if (this.location_ != null && this.location_ != main.MessageOuterClass$MessageLocation.Location.getDefaultInstance()) {
         this.location_ = Location.newBuilder(this.location_).mergeFrom(value).buildPartial();
      } else {
         this.location_ = value;
      }

   }

   private void clearLocation() {
      this.location_ = null;
   }

   public int getSpeed() {
      return this.speed_;
   }

   private void setSpeed(int value) {
      this.speed_ = value;
   }

   private void clearSpeed() {
      this.speed_ = 0;
   }

   public double getDirection() {
      return this.direction_;
   }

   private void setDirection(double value) {
      this.direction_ = value;
   }

   private void clearDirection() {
      this.direction_ = 0.0D;
   }

   public boolean hasQualityInfo() {
      return this.qualityInfo_ != null;
   }

   public main.MessageOuterClass$MessageLocation.QualityInfo getQualityInfo() {
      return this.qualityInfo_ == null ? QualityInfo.getDefaultInstance() : this.qualityInfo_;
   }

   private void setQualityInfo(QualityInfo value) {
      value.getClass();
      this.qualityInfo_ = value;
   }

   private void mergeQualityInfo(QualityInfo value) {
      value.getClass();
      if (this.qualityInfo_ != null && this.qualityInfo_ != QualityInfo.getDefaultInstance()) {
         this.qualityInfo_ = QualityInfo.newBuilder(this.qualityInfo_).mergeFrom(value).buildPartial();
      } else {
         this.qualityInfo_ = value;
      }

   }

   private void clearQualityInfo() {
      this.qualityInfo_ = null;
   }

   public String getOrderId() {
      return this.orderId_;
   }

   public ByteString getOrderIdBytes() {
      return ByteString.copyFromUtf8(this.orderId_);
   }

   private void setOrderId(String value) {
      value.getClass();
      this.orderId_ = value;
   }

   private void clearOrderId() {
      this.orderId_ = getDefaultInstance().getOrderId();
   }

   private void setOrderIdBytes(ByteString value) {
      AbstractMessageLite.checkByteStringIsUtf8(value);
      this.orderId_ = value.toStringUtf8();
   }

   public boolean getIsBusy() {
      return this.isBusy_;
   }

   private void setIsBusy(boolean value) {
      this.isBusy_ = value;
   }

   private void clearIsBusy() {
      this.isBusy_ = false;
   }

   public boolean hasAttributes() {
      return this.attributes_ != null;
   }

   public main.MessageOuterClass$MessageLocation.Attributes getAttributes() {
      return this.attributes_ == null ? main.MessageOuterClass$MessageLocation.Attributes.getDefaultInstance() : this.attributes_;
   }

   private void setAttributes(Attributes value) {
      value.getClass();
      this.attributes_ = value;
   }

   private void mergeAttributes(Attributes value) {
      value.getClass();
      if (this.attributes_ != null && this.attributes_ != main.MessageOuterClass$MessageLocation.Attributes.getDefaultInstance()) {
         this.attributes_ = Attributes.newBuilder(this.attributes_).mergeFrom(value).buildPartial();
      } else {
         this.attributes_ = value;
      }

   }

   private void clearAttributes() {
      this.attributes_ = null;
   }

   public static main.MessageOuterClass$MessageLocation parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
   }

   public static main.MessageOuterClass$MessageLocation parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static main.MessageOuterClass$MessageLocation parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
   }

   public static main.MessageOuterClass$MessageLocation parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static main.MessageOuterClass$MessageLocation parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
   }

   public static main.MessageOuterClass$MessageLocation parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static main.MessageOuterClass$MessageLocation parseFrom(InputStream input) throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
   }

   public static main.MessageOuterClass$MessageLocation parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static main.MessageOuterClass$MessageLocation parseDelimitedFrom(InputStream input) throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
   }

   public static main.MessageOuterClass$MessageLocation parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static main.MessageOuterClass$MessageLocation parseFrom(CodedInputStream input) throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
   }

   public static main.MessageOuterClass$MessageLocation parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static main.MessageOuterClass$MessageLocation.MessageLocationBuilder newBuilder() {
      return (main.MessageOuterClass$MessageLocation.MessageLocationBuilder)DEFAULT_INSTANCE.createBuilder();
   }

   public static main.MessageOuterClass$MessageLocation.MessageLocationBuilder newBuilder(main.MessageOuterClass$MessageLocation prototype) {
      return (main.MessageOuterClass$MessageLocation.MessageLocationBuilder)DEFAULT_INSTANCE.createBuilder(prototype);
   }

   public static main.MessageOuterClass$MessageLocation getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static Parser<main.MessageOuterClass$MessageLocation> parser() {
      return DEFAULT_INSTANCE.getParserForType();
   }

   @Override
   protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
      switch(method) {
      case NEW_MUTABLE_INSTANCE:
         return new main.MessageOuterClass$MessageLocation();
      case NEW_BUILDER:
         return new main.MessageOuterClass$MessageLocation.MessageLocationBuilder();
      case BUILD_MESSAGE_INFO: {
         Object[] objects = {"location_", "speed_", "direction_", "qualityInfo_", "orderId_", "isBusy_", "attributes_"};
         // Encoded field layout read by the protobuf runtime
         return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
               "\0\u0007\0\0\u0001\u0007\u0007\0\0\0\u0001\t\u0002\u0004\u0003\0\u0004\t\u0005\u0208\u0006\u0007\u0007\t",
               objects);
      }
      case GET_DEFAULT_INSTANCE:
         return DEFAULT_INSTANCE;
      case GET_PARSER: {
         Parser<main.MessageOuterClass$MessageLocation> parser = PARSER;
         if(parser == null) {
            synchronized(main.MessageOuterClass$MessageLocation.class) {
               parser = PARSER;
               if(parser == null) {
                  parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                  PARSER = parser;
               }
            }
         }

         return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED:
         return Byte.valueOf((byte)1);
      case SET_MEMOIZED_IS_INITIALIZED:
         return null;
      default:
         throw new UnsupportedOperationException();
      }
   }

   static {
      GeneratedMessageLite.registerDefaultInstance(MessageOuterClass$MessageLocation.class, DEFAULT_INSTANCE);
   }

   public static final class MessageLocationBuilder extends GeneratedMessageLite.Builder<MessageOuterClass$MessageLocation, MessageLocationBuilder> implements MessageLiteOrBuilder {
      private MessageLocationBuilder() {
         super(DEFAULT_INSTANCE);
      }

      public MessageOuterClass$MessageLocation.MessageLocationBuilder setLocation2(Location value) {
         this.copyOnWrite();
         ((MessageOuterClass$MessageLocation)this.instance).setLocation(value);
         return this;
      }

      public MessageOuterClass$MessageLocation.MessageLocationBuilder setQualityInfo2(QualityInfo value) {
         this.copyOnWrite();
         ((MessageOuterClass$MessageLocation)this.instance).setQualityInfo(value);
         return this;
      }
   }

   public static final class Attributes extends GeneratedMessageLite<MessageOuterClass$MessageLocation.Attributes, MessageOuterClass$MessageLocation.Attributes.AttributesBuilder> implements MessageLiteOrBuilder {
      public static final int AUTOGET_FIELD_NUMBER = 1;
      private String autoget_ = "";
      public static final int TOKEN_STATUS_FIELD_NUMBER = 2;
      private String tokenStatus_ = "";
      public static final int IS_ARCHIVE_FIELD_NUMBER = 3;
      private boolean isArchive_;
      private static final main.MessageOuterClass$MessageLocation.Attributes DEFAULT_INSTANCE = new main.MessageOuterClass$MessageLocation.Attributes();
      private static volatile Parser<MessageOuterClass$MessageLocation.Attributes> PARSER;

      private Attributes() {
      }

      public String getAutoget() {
         return this.autoget_;
      }

      public ByteString getAutogetBytes() {
         return ByteString.copyFromUtf8(this.autoget_);
      }

      private void setAutoget(String value) {
         value.getClass();
         this.autoget_ = value;
      }

      private void clearAutoget() {
         this.autoget_ = getDefaultInstance().getAutoget();
      }

      private void setAutogetBytes(ByteString value) {
         AbstractMessageLite.checkByteStringIsUtf8(value);
         this.autoget_ = value.toStringUtf8();
      }

      public String getTokenStatus() {
         return this.tokenStatus_;
      }

      public ByteString getTokenStatusBytes() {
         return ByteString.copyFromUtf8(this.tokenStatus_);
      }

      private void setTokenStatus(String value) {
         value.getClass();
         this.tokenStatus_ = value;
      }

      private void clearTokenStatus() {
         this.tokenStatus_ = getDefaultInstance().getTokenStatus();
      }

      private void setTokenStatusBytes(ByteString value) {
         AbstractMessageLite.checkByteStringIsUtf8(value);
         this.tokenStatus_ = value.toStringUtf8();
      }

      public boolean getIsArchive() {
         return this.isArchive_;
      }

      private void setIsArchive(boolean value) {
         this.isArchive_ = value;
      }

      private void clearIsArchive() {
         this.isArchive_ = false;
      }

      public static MessageOuterClass$MessageLocation.Attributes parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
         return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      }

      public static MessageOuterClass$MessageLocation.Attributes parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }

      public static MessageOuterClass$MessageLocation.Attributes parseFrom(ByteString data) throws InvalidProtocolBufferException {
         return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      }

      public static MessageOuterClass$MessageLocation.Attributes parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }

      public static MessageOuterClass$MessageLocation.Attributes parseFrom(byte[] data) throws InvalidProtocolBufferException {
         return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      }

      public static MessageOuterClass$MessageLocation.Attributes parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }

      public static MessageOuterClass$MessageLocation.Attributes parseFrom(InputStream input) throws IOException {
         return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
      }

      public static MessageOuterClass$MessageLocation.Attributes parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }

      public static MessageOuterClass$MessageLocation.Attributes parseDelimitedFrom(InputStream input) throws IOException {
         return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
      }

      public static MessageOuterClass$MessageLocation.Attributes parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }

      public static MessageOuterClass$MessageLocation.Attributes parseFrom(CodedInputStream input) throws IOException {
         return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
      }

      public static MessageOuterClass$MessageLocation.Attributes parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }

      public static MessageOuterClass$MessageLocation.Attributes.AttributesBuilder newBuilder() {
         return (MessageOuterClass$MessageLocation.Attributes.AttributesBuilder)DEFAULT_INSTANCE.createBuilder();
      }

      public static MessageOuterClass$MessageLocation.Attributes.AttributesBuilder newBuilder(MessageOuterClass$MessageLocation.Attributes prototype) {
         return (MessageOuterClass$MessageLocation.Attributes.AttributesBuilder)DEFAULT_INSTANCE.createBuilder(prototype);
      }

      public static MessageOuterClass$MessageLocation.Attributes getDefaultInstance() {
         return DEFAULT_INSTANCE;
      }

      public static Parser<MessageOuterClass$MessageLocation.Attributes> parser() {
         return DEFAULT_INSTANCE.getParserForType();
      }

      @Override
      protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
         switch(method) {
         case NEW_MUTABLE_INSTANCE:
            return new main.MessageOuterClass$MessageLocation.Attributes();
         case NEW_BUILDER:
            return new main.MessageOuterClass$MessageLocation.Attributes.AttributesBuilder();
         case BUILD_MESSAGE_INFO: {
            Object[] objects = {"autoget_", "tokenStatus_", "isArchive_"};
            // Encoded field layout read by the protobuf runtime
            return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
                  "\0\u0003\0\0\u0001\u0003\u0003\0\0\0\u0001\u0208\u0002\u0208\u0003\u0007", objects);
         }
         case GET_DEFAULT_INSTANCE:
            return DEFAULT_INSTANCE;
         case GET_PARSER: {
            Parser<main.MessageOuterClass$MessageLocation.Attributes> parser = PARSER;
            if(parser == null) {
               synchronized(main.MessageOuterClass$MessageLocation.Attributes.class) {
                  parser = PARSER;
                  if(parser == null) {
                     parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                     PARSER = parser;
                  }
               }
            }

            return parser;
         }
         case GET_MEMOIZED_IS_INITIALIZED:
            return Byte.valueOf((byte)1);
         case SET_MEMOIZED_IS_INITIALIZED:
            return null;
         default:
            throw new UnsupportedOperationException();
         }
      }

      static {
         GeneratedMessageLite.registerDefaultInstance(MessageOuterClass$MessageLocation.Attributes.class, DEFAULT_INSTANCE);
      }

      public static final class AttributesBuilder extends GeneratedMessageLite.Builder<MessageOuterClass$MessageLocation.Attributes, MessageOuterClass$MessageLocation.Attributes.AttributesBuilder> implements MessageLiteOrBuilder {
         private AttributesBuilder() {
            super(DEFAULT_INSTANCE);
         }
      }
   }

   public static final class QualityInfo extends GeneratedMessageLite<MessageOuterClass$MessageLocation.QualityInfo, MessageOuterClass$MessageLocation.QualityInfo.QualityInfoBuilder> implements MessageLiteOrBuilder {
      public static final int SOURCE_FIELD_NUMBER = 1;
      private int source_;
      public static final int QUALITY_FIELD_NUMBER = 2;
      private int quality_;
      public static final int ACCURACY_FIELD_NUMBER = 3;
      private double accuracy_;
      public static final int SINCE_LAST_FIX_FIELD_NUMBER = 4;
      private int sinceLastFix_;
      public static final int LOCATION_ADJUSTED_FIELD_NUMBER = 5;
      private Location locationAdjusted_;
      public static final int RAW_TIME_FIELD_NUMBER = 6;
      private long rawTime_;
      public static final int SPEED_FIELD_NUMBER = 7;
      private SpeedQuality speed_;
      private static final main.MessageOuterClass$MessageLocation.QualityInfo DEFAULT_INSTANCE = new main.MessageOuterClass$MessageLocation.QualityInfo();
      private static volatile Parser<MessageOuterClass$MessageLocation.QualityInfo> PARSER;

      private QualityInfo() {
      }

      public int getSourceValue() {
         return this.source_;
      }

      private void setSourceValue(int value) {
         this.source_ = value;
      }

      public LocationSource getSource() {
         LocationSource result = LocationSource.forNumber(this.source_);
         return result == null?LocationSource.UNRECOGNIZED:result;
      }

      private void setSource(LocationSource value) {
         this.source_ = value.getNumber();
      }

      private void clearSource() {
         this.source_ = 0;
      }

      public int getQuality() {
         return this.quality_;
      }

      private void setQuality(int value) {
         this.quality_ = value;
      }

      private void clearQuality() {
         this.quality_ = 0;
      }

      public double getAccuracy() {
         return this.accuracy_;
      }

      private void setAccuracy(double value) {
         this.accuracy_ = value;
      }

      private void clearAccuracy() {
         this.accuracy_ = 0.0D;
      }

      public int getSinceLastFix() {
         return this.sinceLastFix_;
      }

      private void setSinceLastFix(int value) {
         this.sinceLastFix_ = value;
      }

      private void clearSinceLastFix() {
         this.sinceLastFix_ = 0;
      }

      public boolean hasLocationAdjusted() {
         return this.locationAdjusted_ != null;
      }

      public main.MessageOuterClass$MessageLocation.Location getLocationAdjusted() {
         return this.locationAdjusted_ == null?main.MessageOuterClass$MessageLocation.Location.getDefaultInstance():this.locationAdjusted_;
      }

      private void setLocationAdjusted(Location value) {
         value.getClass();
         this.locationAdjusted_ = value;
      }

      private void mergeLocationAdjusted(Location value) {
         value.getClass();
         if(this.locationAdjusted_ != null && this.locationAdjusted_ != main.MessageOuterClass$MessageLocation.Location.getDefaultInstance()) {
            this.locationAdjusted_ = Location.newBuilder(this.locationAdjusted_).mergeFrom(value).buildPartial();
         } else {
            this.locationAdjusted_ = value;
         }

      }

      private void clearLocationAdjusted() {
         this.locationAdjusted_ = null;
      }

      public long getRawTime() {
         return this.rawTime_;
      }

      private void setRawTime(long value) {
         this.rawTime_ = value;
      }

      private void clearRawTime() {
         this.rawTime_ = 0L;
      }

      public boolean hasSpeed() {
         return this.speed_ != null;
      }

      public main.MessageOuterClass$MessageLocation.SpeedQuality getSpeed() {
         return this.speed_ == null?SpeedQuality.getDefaultInstance():this.speed_;
      }

      private void setSpeed(SpeedQuality value) {
         value.getClass();
         this.speed_ = value;
      }

      private void mergeSpeed(SpeedQuality value) {
         value.getClass();
         if(this.speed_ != null && this.speed_ != SpeedQuality.getDefaultInstance()) {
            this.speed_ = SpeedQuality.newBuilder(this.speed_).mergeFrom(value).buildPartial();
         } else {
            this.speed_ = value;
         }

      }

      private void clearSpeed() {
         this.speed_ = null;
      }

      public static main.MessageOuterClass$MessageLocation.QualityInfo parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
         return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      }

      public static main.MessageOuterClass$MessageLocation.QualityInfo parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }

      public static main.MessageOuterClass$MessageLocation.QualityInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
         return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      }

      public static main.MessageOuterClass$MessageLocation.QualityInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }

      public static main.MessageOuterClass$MessageLocation.QualityInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
         return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      }

      public static main.MessageOuterClass$MessageLocation.QualityInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }

      public static main.MessageOuterClass$MessageLocation.QualityInfo parseFrom(InputStream input) throws IOException {
         return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
      }

      public static main.MessageOuterClass$MessageLocation.QualityInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }

      public static main.MessageOuterClass$MessageLocation.QualityInfo parseDelimitedFrom(InputStream input) throws IOException {
         return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
      }

      public static main.MessageOuterClass$MessageLocation.QualityInfo parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }

      public static main.MessageOuterClass$MessageLocation.QualityInfo parseFrom(CodedInputStream input) throws IOException {
         return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
      }

      public static main.MessageOuterClass$MessageLocation.QualityInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }

      public static main.MessageOuterClass$MessageLocation.QualityInfo.QualityInfoBuilder newBuilder() {
         return (main.MessageOuterClass$MessageLocation.QualityInfo.QualityInfoBuilder)DEFAULT_INSTANCE.createBuilder();
      }

      public static main.MessageOuterClass$MessageLocation.QualityInfo.QualityInfoBuilder newBuilder(main.MessageOuterClass$MessageLocation.QualityInfo prototype) {
         return (main.MessageOuterClass$MessageLocation.QualityInfo.QualityInfoBuilder)DEFAULT_INSTANCE.createBuilder(prototype);
      }

      public static main.MessageOuterClass$MessageLocation.QualityInfo getDefaultInstance() {
         return DEFAULT_INSTANCE;
      }

      public static Parser<MessageOuterClass$MessageLocation.QualityInfo> parser() {
         return DEFAULT_INSTANCE.getParserForType();
      }

      @Override
      protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
         switch(method) {
         case NEW_MUTABLE_INSTANCE:
            return new main.MessageOuterClass$MessageLocation.QualityInfo();
         case NEW_BUILDER:
            return new main.MessageOuterClass$MessageLocation.QualityInfo.QualityInfoBuilder();
         case BUILD_MESSAGE_INFO: {
            Object[] objects = {"source_", "quality_", "accuracy_", "sinceLastFix_", "locationAdjusted_", "rawTime_", "speed_"};
            // Encoded field layout read by the protobuf runtime
            return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
                  "\0\u0007\0\0\u0001\u0007\u0007\0\0\0\u0001\f\u0002\u0004\u0003\0\u0004\u0004\u0005\t\u0006\u0002\u0007\t",
                  objects);
         }
         case GET_DEFAULT_INSTANCE:
            return DEFAULT_INSTANCE;
         case GET_PARSER: {
            Parser<main.MessageOuterClass$MessageLocation.QualityInfo> parser = PARSER;
            if(parser == null) {
               synchronized(main.MessageOuterClass$MessageLocation.QualityInfo.class) {
                  parser = PARSER;
                  if(parser == null) {
                     parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                     PARSER = parser;
                  }
               }
            }

            return parser;
         }
         case GET_MEMOIZED_IS_INITIALIZED:
            return Byte.valueOf((byte)1);
         case SET_MEMOIZED_IS_INITIALIZED:
            return null;
         default:
            throw new UnsupportedOperationException();
         }
      }

      static {
         GeneratedMessageLite.registerDefaultInstance(MessageOuterClass$MessageLocation.QualityInfo.class, DEFAULT_INSTANCE);
      }

      public static final class QualityInfoBuilder extends GeneratedMessageLite.Builder<MessageOuterClass$MessageLocation.QualityInfo, MessageOuterClass$MessageLocation.QualityInfo.QualityInfoBuilder> implements MessageLiteOrBuilder {
         private QualityInfoBuilder() {
            super(DEFAULT_INSTANCE);
         }

         public MessageOuterClass$MessageLocation.QualityInfo.QualityInfoBuilder setSourceValue2(int value) {
            this.copyOnWrite();
            ((MessageOuterClass$MessageLocation.QualityInfo)this.instance).setSourceValue(value);
            return this;
         }

         public MessageOuterClass$MessageLocation.QualityInfo.QualityInfoBuilder setAccuracy2(double value) {
            this.copyOnWrite();
            ((MessageOuterClass$MessageLocation.QualityInfo)this.instance).setAccuracy(value);
            return this;
         }
      }
   }

   public static final class SpeedQuality extends GeneratedMessageLite<MessageOuterClass$MessageLocation.SpeedQuality, MessageOuterClass$MessageLocation.SpeedQuality.SpeedQualityBuilder> implements MessageLiteOrBuilder {
      public static final int HASSPEED_FIELD_NUMBER = 1;
      private boolean hasSpeed_;
      public static final int HASACCURACY_FIELD_NUMBER = 2;
      private boolean hasAccuracy_;
      public static final int ACCURACY_FIELD_NUMBER = 3;
      private double accuracy_;
      private static final main.MessageOuterClass$MessageLocation.SpeedQuality DEFAULT_INSTANCE = new main.MessageOuterClass$MessageLocation.SpeedQuality();
      private static volatile Parser<MessageOuterClass$MessageLocation.SpeedQuality> PARSER;

      private SpeedQuality() {
      }

      public boolean getHasSpeed() {
         return this.hasSpeed_;
      }

      private void setHasSpeed(boolean value) {
         this.hasSpeed_ = value;
      }

      private void clearHasSpeed() {
         this.hasSpeed_ = false;
      }

      public boolean getHasAccuracy() {
         return this.hasAccuracy_;
      }

      private void setHasAccuracy(boolean value) {
         this.hasAccuracy_ = value;
      }

      private void clearHasAccuracy() {
         this.hasAccuracy_ = false;
      }

      public double getAccuracy() {
         return this.accuracy_;
      }

      private void setAccuracy(double value) {
         this.accuracy_ = value;
      }

      private void clearAccuracy() {
         this.accuracy_ = 0.0D;
      }

      public static main.MessageOuterClass$MessageLocation.SpeedQuality parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
         return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      }

      public static main.MessageOuterClass$MessageLocation.SpeedQuality parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }

      public static main.MessageOuterClass$MessageLocation.SpeedQuality parseFrom(ByteString data) throws InvalidProtocolBufferException {
         return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      }

      public static main.MessageOuterClass$MessageLocation.SpeedQuality parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }

      public static main.MessageOuterClass$MessageLocation.SpeedQuality parseFrom(byte[] data) throws InvalidProtocolBufferException {
         return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      }

      public static main.MessageOuterClass$MessageLocation.SpeedQuality parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }

      public static main.MessageOuterClass$MessageLocation.SpeedQuality parseFrom(InputStream input) throws IOException {
         return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
      }

      public static main.MessageOuterClass$MessageLocation.SpeedQuality parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }

      public static main.MessageOuterClass$MessageLocation.SpeedQuality parseDelimitedFrom(InputStream input) throws IOException {
         return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
      }

      public static main.MessageOuterClass$MessageLocation.SpeedQuality parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }

      public static main.MessageOuterClass$MessageLocation.SpeedQuality parseFrom(CodedInputStream input) throws IOException {
         return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
      }

      public static main.MessageOuterClass$MessageLocation.SpeedQuality parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }

      public static MessageOuterClass$MessageLocation.SpeedQuality.SpeedQualityBuilder newBuilder() {
         return (MessageOuterClass$MessageLocation.SpeedQuality.SpeedQualityBuilder)DEFAULT_INSTANCE.createBuilder();
      }

      public static MessageOuterClass$MessageLocation.SpeedQuality.SpeedQualityBuilder newBuilder(MessageOuterClass$MessageLocation.SpeedQuality prototype) {
         return (MessageOuterClass$MessageLocation.SpeedQuality.SpeedQualityBuilder)DEFAULT_INSTANCE.createBuilder(prototype);
      }

      public static main.MessageOuterClass$MessageLocation.SpeedQuality getDefaultInstance() {
         return DEFAULT_INSTANCE;
      }

      public static Parser<MessageOuterClass$MessageLocation.SpeedQuality> parser() {
         return DEFAULT_INSTANCE.getParserForType();
      }

      @Override
      protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
         switch(method) {
         case NEW_MUTABLE_INSTANCE:
            return new main.MessageOuterClass$MessageLocation.SpeedQuality();
         case NEW_BUILDER:
            return new MessageOuterClass$MessageLocation.SpeedQuality.SpeedQualityBuilder();
         case BUILD_MESSAGE_INFO: {
            Object[] objects = {"hasSpeed_", "hasAccuracy_", "accuracy_"};
            // Encoded field layout read by the protobuf runtime
            return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
                  "\0\u0003\0\0\u0001\u0003\u0003\0\0\0\u0001\u0007\u0002\u0007\u0003\0", objects);
         }
         case GET_DEFAULT_INSTANCE:
            return DEFAULT_INSTANCE;
         case GET_PARSER: {
            Parser<main.MessageOuterClass$MessageLocation.SpeedQuality> parser = PARSER;
            if(parser == null) {
               synchronized(main.MessageOuterClass$MessageLocation.SpeedQuality.class) {
                  parser = PARSER;
                  if(parser == null) {
                     parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                     PARSER = parser;
                  }
               }
            }

            return parser;
         }
         case GET_MEMOIZED_IS_INITIALIZED:
            return Byte.valueOf((byte)1);
         case SET_MEMOIZED_IS_INITIALIZED:
            return null;
         default:
            throw new UnsupportedOperationException();
         }
      }

      static {
         GeneratedMessageLite.registerDefaultInstance(MessageOuterClass$MessageLocation.SpeedQuality.class, DEFAULT_INSTANCE);
      }

      public static final class SpeedQualityBuilder extends GeneratedMessageLite.Builder<MessageOuterClass$MessageLocation.SpeedQuality, MessageOuterClass$MessageLocation.SpeedQuality.SpeedQualityBuilder> implements MessageLiteOrBuilder {
         private SpeedQualityBuilder() {
            super(DEFAULT_INSTANCE);
         }
      }
   }

   public static final class Location extends GeneratedMessageLite<MessageOuterClass$MessageLocation.Location, MessageOuterClass$MessageLocation.Location.LocationBuilder> implements MessageLiteOrBuilder {
      public static final int TIME_FIELD_NUMBER = 3;
      private long time_;
      public static final int LATITUDE_FIELD_NUMBER = 1;
      private double latitude_;
      public static final int LONGITUDE_FIELD_NUMBER = 2;
      private double longitude_;
      private static final main.MessageOuterClass$MessageLocation.Location DEFAULT_INSTANCE = new main.MessageOuterClass$MessageLocation.Location();
      private static volatile Parser<MessageOuterClass$MessageLocation.Location> PARSER;

      private Location() {
      }

      public long getTime() {
         return this.time_;
      }

      private void setTime(long value) {
         this.time_ = value;
      }

      private void clearTime() {
         this.time_ = 0L;
      }

      public double getLatitude() {
         return this.latitude_;
      }

      private void setLatitude(double value) {
         this.latitude_ = value;
      }

      private void clearLatitude() {
         this.latitude_ = 0.0D;
      }

      public double getLongitude() {
         return this.longitude_;
      }

      private void setLongitude(double value) {
         this.longitude_ = value;
      }

      private void clearLongitude() {
         this.longitude_ = 0.0D;
      }

      public static main.MessageOuterClass$MessageLocation.Location parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
         return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      }

      public static main.MessageOuterClass$MessageLocation.Location parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }

      public static main.MessageOuterClass$MessageLocation.Location parseFrom(ByteString data) throws InvalidProtocolBufferException {
         return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      }

      public static main.MessageOuterClass$MessageLocation.Location parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }

      public static main.MessageOuterClass$MessageLocation.Location parseFrom(byte[] data) throws InvalidProtocolBufferException {
         return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      }

      public static main.MessageOuterClass$MessageLocation.Location parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }

      public static main.MessageOuterClass$MessageLocation.Location parseFrom(InputStream input) throws IOException {
         return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
      }

      public static main.MessageOuterClass$MessageLocation.Location parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }

      public static main.MessageOuterClass$MessageLocation.Location parseDelimitedFrom(InputStream input) throws IOException {
         return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
      }

      public static main.MessageOuterClass$MessageLocation.Location parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }

      public static main.MessageOuterClass$MessageLocation.Location parseFrom(CodedInputStream input) throws IOException {
         return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
      }

      public static main.MessageOuterClass$MessageLocation.Location parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }

      public static MessageOuterClass$MessageLocation.Location.LocationBuilder newBuilder() {
         return (MessageOuterClass$MessageLocation.Location.LocationBuilder)DEFAULT_INSTANCE.createBuilder();
      }

      public static MessageOuterClass$MessageLocation.Location.LocationBuilder newBuilder(MessageOuterClass$MessageLocation.Location prototype) {
         return (MessageOuterClass$MessageLocation.Location.LocationBuilder)DEFAULT_INSTANCE.createBuilder(prototype);
      }

      public static main.MessageOuterClass$MessageLocation.Location getDefaultInstance() {
         return DEFAULT_INSTANCE;
      }

      public static Parser<MessageOuterClass$MessageLocation.Location> parser() {
         return DEFAULT_INSTANCE.getParserForType();
      }

      @Override
      protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
         switch(method) {
         case NEW_MUTABLE_INSTANCE:
            return new main.MessageOuterClass$MessageLocation.Location();
         case NEW_BUILDER:
            return new MessageOuterClass$MessageLocation.Location.LocationBuilder();
         case BUILD_MESSAGE_INFO: {
            Object[] objects = {"latitude_", "longitude_", "time_"};
            // Encoded field layout read by the protobuf runtime
            return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
                  "\0\u0003\0\0\u0001\u0003\u0003\0\0\0\u0001\0\u0002\0\u0003\u0002", objects);
         }
         case GET_DEFAULT_INSTANCE:
            return DEFAULT_INSTANCE;
         case GET_PARSER: {
            Parser<main.MessageOuterClass$MessageLocation.Location> parser = PARSER;
            if(parser == null) {
               synchronized(main.MessageOuterClass$MessageLocation.Location.class) {
                  parser = PARSER;
                  if(parser == null) {
                     parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                     PARSER = parser;
                  }
               }
            }

            return parser;
         }
         case GET_MEMOIZED_IS_INITIALIZED:
            return Byte.valueOf((byte)1);
         case SET_MEMOIZED_IS_INITIALIZED:
            return null;
         default:
            throw new UnsupportedOperationException();
         }
      }

      static {
         GeneratedMessageLite.registerDefaultInstance(MessageOuterClass$MessageLocation.Location.class, DEFAULT_INSTANCE);
      }

      public static final class LocationBuilder extends GeneratedMessageLite.Builder<MessageOuterClass$MessageLocation.Location, MessageOuterClass$MessageLocation.Location.LocationBuilder> implements MessageLiteOrBuilder {
         private LocationBuilder() {
            super(DEFAULT_INSTANCE);
         }

         public MessageOuterClass$MessageLocation.Location.LocationBuilder setTime2(long value) {
            this.copyOnWrite();
            ((MessageOuterClass$MessageLocation.Location)this.instance).setTime(value);
            return this;
         }

         public MessageOuterClass$MessageLocation.Location.LocationBuilder setLatitude2(double value) {
            this.copyOnWrite();
            ((MessageOuterClass$MessageLocation.Location)this.instance).setLatitude(value);
            return this;
         }

         public MessageOuterClass$MessageLocation.Location.LocationBuilder setLongitude2(double value) {
            this.copyOnWrite();
            ((MessageOuterClass$MessageLocation.Location)this.instance).setLongitude(value);
            return this;
         }
      }
   }
}
