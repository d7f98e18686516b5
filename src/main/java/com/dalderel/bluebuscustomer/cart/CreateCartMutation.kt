/*
 * Sends the createCart mutation, which takes no variables, and parses the reply into Data holding
 * exactly one CreateCart with id and token. The parse overloads pass the body to the Apollo
 * parser, which calls responseFieldMapper, then Data.invoke, which reads the nested object through
 * CreateCart.invoke. The marshaller methods write the same objects back out in the same order.
 * Reads and writes both index the companion RESPONSE_FIELDS arrays by position, so the arrays, the
 * reader and writer code and QUERY_DOCUMENT have to list the same fields in the same order.
 */
package com.dalderel.bluebuscustomer.cart

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.dalderel.bluebuscustomer.type.CustomType
import kotlin.Array
import kotlin.String
import kotlin.Suppress
import kotlin.collections.List
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Opens a new empty cart; its token names the cart in the later cart calls.
 */
@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName",
    "RemoveExplicitTypeArguments", "NestedLambdaShadowedImplicitParameter")
class CreateCartMutation : Mutation<CreateCartMutation.Data, CreateCartMutation.Data, Operation.Variables> {
  override fun operationId(): String = OPERATION_ID
  override fun queryDocument(): String = QUERY_DOCUMENT
  /**
   * The parsed and the wrapped type are both Data, so the data passes through as it is.
   */
  override fun wrapData(data: Data?): Data? = data
  /**
   * The mutation has no arguments, so empty variables are sent.
   */
  override fun variables(): Operation.Variables = Operation.EMPTY_VARIABLES
  override fun name(): OperationName = OPERATION_NAME
  /**
   * The Apollo parser builds Data from the reply's data object through this mapper, which calls
   * the companion invoke.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke {
    Data(it)
  }

  /**
   * The other three parse overloads all end up here; the given adapters decide how the custom ID
   * scalar is read.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data>
      = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * The bytes are put into an okio Buffer so that the source-based overload can read them.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data>
      = parse(Buffer().write(byteString), scalarTypeAdapters)

  /**
   * With no adapters given, the default scalar adapters are used.
   */
  override fun parse(source: BufferedSource): Response<Data> = parse(source,
      ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString,
      ScalarTypeAdapters.DEFAULT)

  /**
   * The query text is always included, and no persisted-query handling is asked for.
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

  /**
   * Only this overload lets the caller turn on persisted queries or leave out the query text.
   */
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

  /**
   * __typename has a default, so a CreateCart can be built by hand from id and token alone.
   */
  data class CreateCart(
    val __typename: String = "Cart",
    val id: String,
    val token: String
  ) {
    // Writes in RESPONSE_FIELDS order; the cast is needed because writeCustom takes a
    // CustomTypeField and the array is typed as ResponseField.
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@CreateCart.__typename)
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@CreateCart.id)
      writer.writeString(RESPONSE_FIELDS[2], this@CreateCart.token)
    }

    companion object {
      /**
       * Positions 0 to 2 are read by invoke and written by marshaller; false as the fourth
       * argument marks every field as required.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
          ResponseField.forString("token", "token", null, false, null)
          )

      operator fun invoke(reader: ResponseReader): CreateCart = reader.run {
        // A null from the server for any of these fields makes the !! throw NullPointerException
        // during parsing, so no cart is built without an id or token.
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
        val token = reader.readString(RESPONSE_FIELDS[2])!!
        CreateCart(
          __typename = __typename,
          id = id,
          token = token
        )
      }

      /**
       * invoke wrapped as a ResponseFieldMapper for code that wants the mapper form.
       */
      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<CreateCart> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * Data from the response after executing this GraphQL operation
   */
  data class Data(
    val createCart: CreateCart
  ) : Operation.Data {
    /**
     * The nested cart is written as one object through its own marshaller.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], this@Data.createCart.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forObject("createCart", "createCart", null, false, null)
          )

      operator fun invoke(reader: ResponseReader): Data = reader.run {
        // The !! throws if createCart comes back null, so Data always holds a cart once parsing
        // succeeds.
        val createCart = reader.readObject<CreateCart>(RESPONSE_FIELDS[0]) { reader ->
          CreateCart(reader)
        }!!
        Data(
          createCart = createCart
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { invoke(it) }
    }
  }

  companion object {
    /**
     * Returned by operationId(); it is a fixed value that does not follow edits to QUERY_DOCUMENT.
     */
    const val OPERATION_ID: String =
        "d19028da769043546e5af45ba74579a80b05c1fe46887cfe993d6ee782b2b37c"

    /**
     * Minified when the companion is first used; the selected fields must stay in step with the
     * RESPONSE_FIELDS of CreateCart and Data.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          "mutation createCart {\n" +
          "  createCart {\n" +
          "    __typename\n" +
          "    id\n" +
          "    token\n" +
          "  }\n" +
          "}"
        )

    /**
     * The same name that the mutation has in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "createCart"
    }
  }
}
