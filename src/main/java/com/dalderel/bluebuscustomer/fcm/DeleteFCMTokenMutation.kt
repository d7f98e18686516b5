/*
 * Builds a GraphQL mutation that sends a customer ID and a token to the server's deleteDeviceToken
 * field and reads back a typename and a boolean status. The constructor arguments become request
 * variables, which composeRequestBody serializes alongside the query text. The parse overloads all
 * lead to one parser, which uses responseFieldMapper to build Data and then its nested
 * DeleteDeviceToken. Both Data and DeleteDeviceToken can also write themselves back out through
 * their marshallers, using the same field tables.
 */
package com.dalderel.bluebuscustomer.fcm

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.dalderel.bluebuscustomer.type.CustomType
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class DeleteFCMTokenMutation(
  val customerId: String,
  val token: String
) : Mutation<DeleteFCMTokenMutation.Data, DeleteFCMTokenMutation.Data, Operation.Variables> {
  /**
   * Marked transient. It is not a constructor property, so it has no part in the data class's
   * equals, hashCode or copy.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Both values are read from the enclosing instance each time this is called, so the map always
    // reflects the current constructor arguments.
    override fun valueMap(): Map<String, Any> {
      return mutableMapOf<String, Any>().apply {
        put("customerId", customerId)
        put("token", token)
      }
    }

    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
      writer -> 
      writer.writeCustom("customerId", CustomType.ID, customerId)
      writer.writeString("token", token)
    }
  }

  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * The result is returned unchanged, so the mutation's result type is its own Data type.
   */
  override fun wrapData(data: Data?): Data? = data

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  override fun responseFieldMapper(): ResponseFieldMapper<Data> {
    return ResponseFieldMapper { Data(it) }
  }

  /**
   * The other three parse overloads end up here: ByteStrings are wrapped in a Buffer, and missing
   * adapters default to ScalarTypeAdapters.DEFAULT.
   */
  override fun parse(
    source: BufferedSource,
    scalarTypeAdapters: com.apollographql.apollo.api.ScalarTypeAdapters
  ): Response<Data> = com.apollographql.apollo.api.internal.SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  override fun parse(byteString: ByteString,
      scalarTypeAdapters: com.apollographql.apollo.api.ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data> = parse(source,
      com.apollographql.apollo.api.ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString,
      com.apollographql.apollo.api.ScalarTypeAdapters.DEFAULT)

  /**
   * autoPersistQueries is false and withQueryDocument is true, so the full query text is sent
   * rather than only an operation identifier.
   */
  override fun composeRequestBody(scalarTypeAdapters: com.apollographql.apollo.api.ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(operation = this, autoPersistQueries = false,
      withQueryDocument = true, scalarTypeAdapters = scalarTypeAdapters)

  override fun composeRequestBody(): ByteString =
  OperationRequestBodyComposer.compose(operation = this, autoPersistQueries = false,
      withQueryDocument = true, scalarTypeAdapters =
      com.apollographql.apollo.api.ScalarTypeAdapters.DEFAULT)

  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: com.apollographql.apollo.api.ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(operation = this, autoPersistQueries = autoPersistQueries,
      withQueryDocument = withQueryDocument, scalarTypeAdapters = scalarTypeAdapters)

  /**
   * The field is declared optional (the true flag below), so a null server result gives Data(null)
   * instead of an error.
   */
  data class Data(
    val deleteDeviceToken: DeleteDeviceToken?
  ) : com.apollographql.apollo.api.Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      writer -> 
      writer.writeObject(RESPONSE_FIELDS[0], deleteDeviceToken?.marshaller())
    }

    companion object {
      /**
       * The argument map binds the server argument customer_id to the variable customerId, and
       * token to token.
       */
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forObject("deleteDeviceToken", "deleteDeviceToken", mapOf<String, Any>(
            "customer_id" to mapOf(
                "kind" to "Variable",
                "variableName" to "customerId"
              ),
            "token" to mapOf(
                "kind" to "Variable",
                "variableName" to "token"
              )
          ), true, null)
      )

      operator fun invoke(reader: ResponseReader): Data {
        // readObject passes a nested reader for the deleteDeviceToken object to
        // DeleteDeviceToken's invoke.
        return Data(reader.readObject<DeleteDeviceToken>(RESPONSE_FIELDS[0]) { reader ->
          DeleteDeviceToken(reader)
        })
      }

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { invoke(it) }
    }
  }

  data class DeleteDeviceToken(
    val __typename: String = "CustomeMessage",
    val status: Boolean
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      writer -> 
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeBoolean(RESPONSE_FIELDS[1], status)
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forBoolean("status", "status", null, false, null)
      )

      fun Mapper(): ResponseFieldMapper<DeleteDeviceToken> = ResponseFieldMapper { reader -> invoke(reader) }

      operator fun invoke(reader: ResponseReader): DeleteDeviceToken {
        // Both fields are declared non-null. If a response lacks either one, the !! throws instead
        // of building a partial object.
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val status = reader.readBoolean(RESPONSE_FIELDS[1])!!
        return DeleteDeviceToken(__typename, status)
      }
    }
  }

  companion object {
    const val OPERATION_ID: String = "6534acb4232c6c8281c0ccad83ca6b9bea9e7063edf91261c633396e13ba18d0"

    /**
     * The query text is minified once, when the companion is initialized, and that minified string
     * is what goes into the request body.
     */
    val QUERY_DOCUMENT: String = com.apollographql.apollo.api.internal.QueryDocumentMinifier.minify(
      "mutation deleteFCMToken(\$customerId:ID!, \$token:String!) {\n"
          + "  deleteDeviceToken(customer_id: \$customerId, token: \$token) {\n"
          + "    __typename\n"
          + "    status\n"
          + "  }\n"
          + "}"
      )

    val OPERATION_NAME: OperationName = object : OperationName {
      // This matches the operation name declared in QUERY_DOCUMENT.
      override fun name(): String = "deleteFCMToken"
    }
  }
}
