/*
 * Defines a GraphQL mutation that files a complaint for a customer's ticket and decodes the
 * server's reply into a status plus English and Arabic messages. The four constructor values are
 * exposed through variables(), both as a plain map and through a marshaller that writes them into
 * the request. composeRequestBody hands this operation to OperationRequestBodyComposer to build
 * the request body. On the way back, the parse overloads feed the reply through
 * SimpleOperationResponseParser, which uses responseFieldMapper to build Data and then
 * SendComplaint. The RESPONSE_FIELDS arrays fix the field order that both the readers and the
 * marshallers index into.
 */
package com.dalderel.bluebuscustomer.complaints

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.dalderel.bluebuscustomer.type.CustomType
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class SendComplaintMutation(
  val customer_id: String,
  val ticket_id: String,
  val reason: String,
  val description: String
) : Mutation<SendComplaintMutation.Data, SendComplaintMutation.Data, Operation.Variables> {
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * Holds an anonymous object that reads the enclosing properties each time it is asked, so it is
   * kept out of Java serialization of the mutation; after deserialization the field would not be
   * rebuilt by this code.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Builds a new map on every call, keyed by the same names as the $ variables in QUERY_DOCUMENT
    // and the argument maps in Data.RESPONSE_FIELDS.
    override fun valueMap(): Map<String, Any?> = mutableMapOf<String,
        Any?>().apply {
      put("customer_id", customer_id)
      put("ticket_id", ticket_id)
      put("reason", reason)
      put("description", description)
    }

    override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
      override fun marshal(writer: InputFieldWriter): Unit {
        // The two IDs go through CustomType.ID, so any scalar adapter registered for ID applies to
        // them, while reason and description are written as plain strings.
        writer.writeCustom("customer_id", CustomType.ID, customer_id)
        writer.writeCustom("ticket_id", CustomType.ID, ticket_id)
        writer.writeString("reason", reason)
        writer.writeString("description", description)
      }
    }
  }

  override fun variables(): Operation.Variables = variables

  /**
   * Identity, because the mutation's raw data type and wrapped type are both Data.
   */
  override fun wrapData(data: Data?): Data? = data

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = object :
      ResponseFieldMapper<Data> {
    override fun map(responseReader: ResponseReader): Data = Data.invoke(responseReader)
  }

  /**
   * The other three parse overloads funnel into this one: ByteString input is copied into an okio
   * Buffer, and overloads without adapters pass ScalarTypeAdapters.DEFAULT.
   */
  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> =
      parse(source, ScalarTypeAdapters.DEFAULT)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString,
      ScalarTypeAdapters.DEFAULT)

  /**
   * This overload and the next both fix autoPersistQueries to false and withQueryDocument to true,
   * so the full query text is always sent; only the third overload lets the caller choose.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
      operation = this,
      autoPersistQueries = false,
      withQueryDocument = true,
      scalarTypeAdapters = scalarTypeAdapters
  )

  override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(
      operation = this,
      autoPersistQueries = false,
      withQueryDocument = true,
      scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
  )

  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(
      operation = this,
      autoPersistQueries = autoPersistQueries,
      withQueryDocument = withQueryDocument,
      scalarTypeAdapters = scalarTypeAdapters
  )

  data class Data(
    val sendComplaint: SendComplaint?
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      // When sendComplaint is null, a null marshaller is passed, so the field is written as null
      // rather than omitted.
      it.writeObject(RESPONSE_FIELDS[0], sendComplaint?.marshaller())
    }

    companion object {
      /**
       * Each argument is a Variable reference by name, to be resolved against variables() rather
       * than holding a literal value; the true flag marks the field as optional, matching the
       * nullable property.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forObject("sendComplaint", "sendComplaint", mapOf<String, Any>("customer_id" to
              mapOf<String, Any>("kind" to "Variable", "variableName" to "customer_id"),
              Pair("ticket_id", mapOf<String, Any>("kind" to "Variable", "variableName" to "ticket_id")),
              Pair("reason", mapOf<String, Any>("kind" to "Variable", "variableName" to "reason")),
              Pair("description", mapOf<String, Any>("kind" to "Variable", "variableName" to "description"))), true, null)
      )

      operator fun invoke(reader: ResponseReader): Data {
        // Yields a Data with a null sendComplaint if the reader returns null for the object;
        // otherwise the nested fields are decoded by SendComplaint.invoke.
        return Data(reader.readObject<SendComplaint>(RESPONSE_FIELDS[0]) {
          SendComplaint.invoke(it)
        })
      }

      fun Mapper(): ResponseFieldMapper<Data> {
        return object : ResponseFieldMapper<Data> {
          override fun map(responseReader: ResponseReader): Data = Data.invoke(responseReader)
        }
      }
    }
  }

  data class SendComplaint(
    val __typename: String = "CustomeMessage",
    val status: Boolean,
    val message: String,
    val message_ar: String
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeBoolean(RESPONSE_FIELDS[1], status)
      it.writeString(RESPONSE_FIELDS[2], message)
      it.writeString(RESPONSE_FIELDS[3], message_ar)
    }

    companion object {
      /**
       * Index order matters: marshaller and invoke both address these entries by position, so
       * reordering or inserting an entry shifts every field they read and write.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forBoolean("status", "status", null, false, null),
          ResponseField.forString("message", "message", null, false, null),
          ResponseField.forString("message_ar", "message_ar", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): SendComplaint {
        // Every field is declared non-optional, so a null from the reader for any of them throws
        // NullPointerException via !! instead of producing a partial object.
        return SendComplaint(
            __typename = reader.readString(RESPONSE_FIELDS[0])!!,
            status = reader.readBoolean(RESPONSE_FIELDS[1])!!,
            message = reader.readString(RESPONSE_FIELDS[2])!!,
            message_ar = reader.readString(RESPONSE_FIELDS[3])!!
        )
      }

      fun Mapper(): ResponseFieldMapper<SendComplaint> {
        return object : ResponseFieldMapper<SendComplaint> {
          override fun map(responseReader: ResponseReader): SendComplaint =
              SendComplaint.invoke(responseReader)
        }
      }
    }
  }

  override fun name(): OperationName = OPERATION_NAME

  companion object {
    /**
     * Returned by operationId().
     */
    const val OPERATION_ID: String =
        "edf4df913c657ff151dcf73889f5dbae9a703f996c786492eff34a4651abf5c2"

    /**
     * ${'$'} yields a literal dollar sign inside the raw string, trimMargin strips the leading |
     * markers, and minify then compacts the text that is sent as the query document.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
        """
        |mutation sendComplaint(${'$'}customer_id:ID!, ${'$'}ticket_id:ID!, ${'$'}reason:String!, ${'$'}description:String!) {
        |  sendComplaint(customer_id: ${'$'}customer_id, ticket_id:${'$'}ticket_id, reason: ${'$'}reason, description: ${'$'}description) {
        |    __typename
        |    status
        |    message
        |    message_ar
        |  }
        |}
        """.trimMargin()
    )

    val OPERATION_NAME: OperationName = object : OperationName {
      // Must match the operation name declared in QUERY_DOCUMENT.
      override fun name(): String = "sendComplaint"
    }
  }
}
