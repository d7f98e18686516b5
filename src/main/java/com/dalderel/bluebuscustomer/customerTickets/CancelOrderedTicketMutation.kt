/*
 * Builds a GraphQL mutation that cancels an ordered ticket by its ID, then turns the server's
 * reply into typed Kotlin objects. The ticket_id passed to the constructor goes into the variables
 * object. That object exposes it as a map and also writes it as an ID scalar when a request body
 * is composed. Replies pass through SimpleOperationResponseParser, which calls responseFieldMapper
 * to build Data; Data then reads the nested cancelOrderedTicket object field by field, in the
 * order of its RESPONSE_FIELDS array. The ByteString overloads and the overloads without adapters
 * all end up in the BufferedSource overload that takes explicit adapters.
 */
package com.dalderel.bluebuscustomer.customerTickets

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
import kotlin.jvm.Transient

data class CancelOrderedTicketMutation(
  val ticket_id: String
) : Mutation<CancelOrderedTicketMutation.Data, CancelOrderedTicketMutation.Data, Operation.Variables> {
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  /**
   * Transient keeps this anonymous object out of Java serialization; it is built once per instance
   * and captures ticket_id.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    override fun valueMap(): Map<String, Any> = mutableMapOf<String, Any>(
        "ticket_id" to ticket_id
    )

    override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
      @Throws(IOException::class)
      override fun marshal(writer: InputFieldWriter) {
        // Writing through CustomType.ID sends the value through the adapter registered for ID,
        // which matches the ID! type declared in the query document.
        writer.writeCustom("ticket_id", CustomType.ID, ticket_id)
      }
    }
  }

  override fun name(): OperationName = OPERATION_NAME

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { Data(it) }

  /**
   * Data serves as both the raw and the wrapped type, so no conversion is needed here.
   */
  override fun wrapData(data: Data?): Data? = data

  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Copies the bytes into an okio Buffer so the stream-based parser can be reused.
   */
  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * With false and true, the body leaves out automatic persisted query data and carries the full
   * query document text.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

  override fun composeRequestBody(): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)

  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument,
      scalarTypeAdapters)

  data class Data(
    val cancelOrderedTicket: CancelOrderedTicket?
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], cancelOrderedTicket?.marshaller())
    }

    companion object {
      /**
       * The argument map marks ticket_id as a reference to the operation variable of the same
       * name, not a literal value; the true flag makes the field nullable, so a missing object is
       * read as null.
       */
      private val RESPONSE_FIELDS = arrayOf(
          ResponseField.forObject("cancelOrderedTicket", "cancelOrderedTicket", mapOf<String, Any>(
              "ticket_id" to mapOf<String, Any>(
              "kind" to "Variable",
              "variableName" to "ticket_id"
          ) 
          ), true, null)
      )

      operator fun invoke(reader: ResponseReader): Data = Data(
          cancelOrderedTicket = reader.readObject<CancelOrderedTicket>(RESPONSE_FIELDS[0]) { reader2 ->
          CancelOrderedTicket(reader2)
        }
      )

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { invoke(it) }
    }
  }

  data class CancelOrderedTicket(
    val __typename: String = "CustomeMessage",
    val status: Boolean,
    val message: String,
    val message_ar: String
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // These indexes must stay in step with RESPONSE_FIELDS below, because reordering one array
      // without the other writes values under the wrong keys.
      writer.writeBoolean(RESPONSE_FIELDS[1], status)
      writer.writeString(RESPONSE_FIELDS[2], message)
      writer.writeString(RESPONSE_FIELDS[3], message_ar)
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forBoolean("status", "status", null, false, null),
          ResponseField.forString("message", "message", null, false, null),
          ResponseField.forString("message_ar", "message_ar", null, false, null)
      )

      /**
       * Every field is declared non-null, so each !! throws a NullPointerException when the reader
       * returns null, and no partial object is built.
       */
      operator fun invoke(reader: ResponseReader): CancelOrderedTicket = CancelOrderedTicket(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          status = reader.readBoolean(RESPONSE_FIELDS[1])!!,
          message = reader.readString(RESPONSE_FIELDS[2])!!,
          message_ar = reader.readString(RESPONSE_FIELDS[3])!!
      )

      fun Mapper(): ResponseFieldMapper<CancelOrderedTicket> = ResponseFieldMapper {
          CancelOrderedTicket(it) }
    }
  }

  companion object {
    const val OPERATION_ID: String =
        "b0567b71046c49423076d6fd9a37b834e05fee038f5e6a9aa4abfc868af1a71b"

    /**
     * The minifier shrinks the query's whitespace before it is sent, and ${'$'} stops Kotlin from
     * treating the dollar signs as string templates.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
      |mutation cancelOrderedTicket(${'$'}ticket_id:ID!) {
      |  cancelOrderedTicket(ticket_id: ${'$'}ticket_id) {
      |    __typename
      |    status
      |    message
      |    message_ar
      |  }
      |}
      """.trimMargin())
    val OPERATION_NAME: OperationName = object : OperationName {
      // Matches the operation name declared in the query document.
      override fun name() = "cancelOrderedTicket"
    }
  }
}
